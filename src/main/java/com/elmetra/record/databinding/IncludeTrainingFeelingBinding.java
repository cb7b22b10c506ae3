/*
 * Provides a typed handle on the include_training_feeling layout. It exposes four feeling
 * TextViews, a Group and the included header card binding, and declares two bindable values: a
 * selected Integer and an OnFeelingSelectedHandler. The concrete subclass implements setSelected
 * and setHandler, while the getters return the stored fields. Instances come from the static
 * inflate and bind overloads, all of which go through ViewDataBinding with the
 * include_training_feeling layout id.
 */
package com.elmetra.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elmetra.record.R;
import com.elmetra.record.training.detail.OnFeelingSelectedHandler;

public abstract class IncludeTrainingFeelingBinding extends ViewDataBinding {

    /**
     * Included header card binding. The constructor registers it as contained, so its updates are
     * driven through this binding.
     */
    @NonNull
    public final HeaderSportCardBinding feelingTitle;

    @NonNull
    public final androidx.constraintlayout.widget.Group groupView;

    @NonNull
    public final TextView txtFeeling1;

    @NonNull
    public final TextView txtFeeling2;

    @NonNull
    public final TextView txtFeeling3;

    @NonNull
    public final TextView txtFeeling4;

    /**
     * Nullable selected feeling level. The concrete binding highlights one of the four text views
     * for values 1 to 4 and none for any other value.
     */
    @Bindable
    protected Integer mSelected;

    /**
     * Receives the click callbacks from the feeling views; while it is null, taps do nothing.
     */
    @Bindable
    protected OnFeelingSelectedHandler mHandler;

    protected IncludeTrainingFeelingBinding(Object _bindingComponent, View _root, int _localFieldCount,
        HeaderSportCardBinding feelingTitle, androidx.constraintlayout.widget.Group groupView,
        TextView txtFeeling1, TextView txtFeeling2, TextView txtFeeling3, TextView txtFeeling4) {
        super(_bindingComponent, _root, _localFieldCount);
        this.feelingTitle = feelingTitle;
        // Registration must follow the assignment, because it acts on the stored child binding.
        setContainedBinding(this.feelingTitle);
        this.groupView = groupView;
        this.txtFeeling1 = txtFeeling1;
        this.txtFeeling2 = txtFeeling2;
        this.txtFeeling3 = txtFeeling3;
        this.txtFeeling4 = txtFeeling4;
    }

    /**
     * The concrete binding stores the value, sets a dirty bit and schedules a rebind, so the
     * highlight changes on the next binding pass.
     */
    public abstract void setSelected(@Nullable Integer selected);

    @Nullable
    public Integer getSelected() {
        return mSelected;
    }

    public abstract void setHandler(@Nullable OnFeelingSelectedHandler handler);

    @Nullable
    public OnFeelingSelectedHandler getHandler() {
        return mHandler;
    }

    /**
     * Convenience overload that uses the default DataBindingComponent.
     */
    @NonNull
    public static IncludeTrainingFeelingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static IncludeTrainingFeelingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<IncludeTrainingFeelingBinding>inflateInternal(inflater, R.layout.include_training_feeling, root, attachToRoot, component);
    }

    @NonNull
    public static IncludeTrainingFeelingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static IncludeTrainingFeelingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<IncludeTrainingFeelingBinding>inflateInternal(inflater, R.layout.include_training_feeling, null, false, component);
    }

    /**
     * Attaches to a view already inflated from include_training_feeling.
     */
    @NonNull
    public static IncludeTrainingFeelingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static IncludeTrainingFeelingBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (IncludeTrainingFeelingBinding)bind(component, view, R.layout.include_training_feeling);
    }
}
