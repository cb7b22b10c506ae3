/*
 * Declares the views of the step detail dialog layout (seven text and image views plus a
 * PLVideoTextureView) and its single bindable variable, a TrainingCoursesStepDetailData. The
 * static inflate and bind overloads all resolve to training_step_detail_dialog_fragment_main, and
 * the short forms fill in the default binding component from DataBindingUtil. The concrete
 * subclass decides how setData schedules the rebind, while getData only returns the stored field.
 * The video view is public so the owning fragment can drive playback directly, since no variable
 * feeds it.
 */
package com.elmetra.training.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.elmetra.training.R;
import com.elmetra.training.model.TrainingCoursesStepDetailData;
import com.pili.pldroid.player.widget.PLVideoTextureView;

/**
 * Base for the action detail dialog: close button, the action video, name, main points with picture, trained body parts, breathing cadence and common mistakes.
 */
public abstract class TrainingStepDetailDialogFragmentMainBinding extends ViewDataBinding {
  @NonNull
  public final TextView breathTv;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final TextView commonErrTv;

  @NonNull
  public final ImageView mainPointIv;

  @NonNull
  public final TextView mainPointTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView trainBodyTv;

  @NonNull
  public final PLVideoTextureView videoView;

  /**
   * Holds the last value passed to setData, and getData returns this same reference.
   */
  @Bindable
  protected TrainingCoursesStepDetailData mData;

  /**
   * The views arrive in alphabetical order of their ids, which is not their bindings-array order
   * in the subclass: for example, breathTv is slot 5 and nameTv is slot 1.
   */
  protected TrainingStepDetailDialogFragmentMainBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView breathTv, ImageView closeIv, TextView commonErrTv, ImageView mainPointIv, TextView mainPointTv, TextView nameTv, TextView trainBodyTv, PLVideoTextureView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.breathTv = breathTv;
    this.closeIv = closeIv;
    this.commonErrTv = commonErrTv;
    this.mainPointIv = mainPointIv;
    this.mainPointTv = mainPointTv;
    this.nameTv = nameTv;
    this.trainBodyTv = trainBodyTv;
    this.videoView = videoView;
  }

  public abstract void setData(@Nullable TrainingCoursesStepDetailData Data);

  @Nullable
  public TrainingCoursesStepDetailData getData() {
    return mData;
  }

  @NonNull
  public static TrainingStepDetailDialogFragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TrainingStepDetailDialogFragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root, and the binding is still what
    // gets returned.
    return ViewDataBinding.<TrainingStepDetailDialogFragmentMainBinding>inflateInternal(inflater, R.layout.training_step_detail_dialog_fragment_main, root, attachToRoot, component);
  }

  @NonNull
  public static TrainingStepDetailDialogFragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TrainingStepDetailDialogFragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TrainingStepDetailDialogFragmentMainBinding>inflateInternal(inflater, R.layout.training_step_detail_dialog_fragment_main, null, false, component);
  }

  public static TrainingStepDetailDialogFragmentMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TrainingStepDetailDialogFragmentMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The view has to be the root of a training_step_detail_dialog_fragment_main layout.
    return (TrainingStepDetailDialogFragmentMainBinding)bind(component, view, R.layout.training_step_detail_dialog_fragment_main);
  }
}
