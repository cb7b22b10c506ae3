/*
 * Gives typed, public access to the views of the rest section, which the play screen embeds as its
 * rest include. The static inflate and bind methods create or attach a binding for the rest layout
 * and return it as this type. A concrete subclass fills the fields through the protected
 * constructor.
 */
package com.elmetra.training.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elmetra.corelab.view.CommonShapeButton;
import com.elmetra.training.R;
import com.elmetra.training.view.CircleProgressView;

public abstract class TrainingCoursesRestLayoutBinding extends ViewDataBinding {

    public final ImageView restActionIv;

    public final TextView restActionTv;

    public final TextView restActionTvName;

    public final CircleProgressView restActiveProgress;

    public final TextView restActiveProgressValue;

    /**
     * restAdd and restPause are CommonShapeButton instances, not a platform button type.
     */
    public final CommonShapeButton restAdd;

    public final View restCover;

    public final CommonShapeButton restPause;

    public final TextView restSkip;

    /**
     * A separate skip label for landscape, kept alongside restSkip.
     */
    public final TextView restSkipLandScape;

    public final TextView restTime;

    /**
     * Parameters follow alphabetical field order. Several share the TextView type, so a caller
     * passing them out of order compiles but binds the wrong views.
     */
    protected TrainingCoursesRestLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView restActionIv, TextView restActionTv, TextView restActionTvName
        , CircleProgressView restActiveProgress, TextView restActiveProgressValue, CommonShapeButton restAdd
        , View restCover, CommonShapeButton restPause, TextView restSkip, TextView restSkipLandScape
        , TextView restTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.restActionIv = restActionIv;
        this.restActionTv = restActionTv;
        this.restActionTvName = restActionTvName;
        this.restActiveProgress = restActiveProgress;
        this.restActiveProgressValue = restActiveProgressValue;
        this.restAdd = restAdd;
        this.restCover = restCover;
        this.restPause = restPause;
        this.restSkip = restSkip;
        this.restSkipLandScape = restSkipLandScape;
        this.restTime = restTime;
    }

    @NonNull
    public static TrainingCoursesRestLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component and delegates to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TrainingCoursesRestLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the rest layout into root, attaching it only when attachToRoot is true, and
        // returns the binding as this type.
        return ViewDataBinding.<TrainingCoursesRestLayoutBinding>inflateInternal(inflater, R.layout.training_courses_rest_layout, root, attachToRoot, component);
    }
    @NonNull
    public static TrainingCoursesRestLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TrainingCoursesRestLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attach, leaving the caller to place the returned root.
        return ViewDataBinding.<TrainingCoursesRestLayoutBinding>inflateInternal(inflater, R.layout.training_courses_rest_layout, null, false, component);
    }
    public static TrainingCoursesRestLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static TrainingCoursesRestLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated rest layout view; the cast assumes the view was inflated from
        // that layout.
        return (TrainingCoursesRestLayoutBinding)bind(component, view, R.layout.training_courses_rest_layout);
    }
}
