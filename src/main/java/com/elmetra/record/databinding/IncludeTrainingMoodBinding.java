/*
 * Provides a typed handle on the include_training_mood layout, exposing three mood ImageViews, a
 * Group and the included header card as moodTitle. It also holds a bindable selected Integer and
 * an OnMoodSelectedHandler. The concrete subclass supplies setSelected and setHandler, and the
 * getters return the stored fields, which are null until set. The static inflate and bind
 * overloads all resolve to ViewDataBinding calls with the include_training_mood layout id; the
 * shorter overloads use the default DataBindingComponent.
 */
package com.elmetra.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elmetra.record.R;
import com.elmetra.record.training.detail.OnMoodSelectedHandler;

public abstract class IncludeTrainingMoodBinding extends ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.Group group;

    @NonNull
    public final ImageView imgMood1;

    @NonNull
    public final ImageView imgMood2;

    @NonNull
    public final ImageView imgMood3;

    /**
     * Included header card binding. The constructor registers it as contained, so it is rebound
     * together with this binding.
     */
    @NonNull
    public final HeaderSportCardBinding moodTitle;

    /**
     * Nullable current mood selection, returned unchanged by getSelected.
     */
    @Bindable
    protected Integer mSelected;

    /**
     * Target for mood selection callbacks; it may be null.
     */
    @Bindable
    protected OnMoodSelectedHandler mHandler;

    protected IncludeTrainingMoodBinding(Object _bindingComponent, View _root, int _localFieldCount,
        androidx.constraintlayout.widget.Group group, ImageView imgMood1, ImageView imgMood2,
        ImageView imgMood3, HeaderSportCardBinding moodTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.group = group;
        this.imgMood1 = imgMood1;
        this.imgMood2 = imgMood2;
        this.imgMood3 = imgMood3;
        this.moodTitle = moodTitle;
        // Registration must follow the assignment, because it acts on the stored child binding.
        setContainedBinding(this.moodTitle);
    }

    /**
     * Abstract, so the concrete binding decides how a new value is stored and scheduled for
     * display.
     */
    public abstract void setSelected(@Nullable Integer selected);

    @Nullable
    public Integer getSelected() {
        return mSelected;
    }

    public abstract void setHandler(@Nullable OnMoodSelectedHandler handler);

    @Nullable
    public OnMoodSelectedHandler getHandler() {
        return mHandler;
    }

    /**
     * Delegates with the default DataBindingComponent.
     */
    @NonNull
    public static IncludeTrainingMoodBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static IncludeTrainingMoodBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<IncludeTrainingMoodBinding>inflateInternal(inflater, R.layout.include_training_mood, root, attachToRoot, component);
    }

    @NonNull
    public static IncludeTrainingMoodBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and no attachment, so the caller must add the returned root to a
     * view tree.
     */
    @NonNull
    @Deprecated
    public static IncludeTrainingMoodBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<IncludeTrainingMoodBinding>inflateInternal(inflater, R.layout.include_training_mood, null, false, component);
    }

    @NonNull
    public static IncludeTrainingMoodBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds an existing view from include_training_mood and casts the result.
     */
    @NonNull
    @Deprecated
    public static IncludeTrainingMoodBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (IncludeTrainingMoodBinding)bind(component, view, R.layout.include_training_mood);
    }
}
