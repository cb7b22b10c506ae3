/*
 * Gives typed access to the views of the training pause layout: an action image with two texts,
 * continue and stop images with their labels, a cover view and a time text. It declares no
 * variable or observable, so it binds no data. Callers write to the views directly after inflate
 * builds the tree from the layout or bind attaches to one already inflated.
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

import com.elmetra.training.R;

public abstract class TrainingCoursesPauseLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView pauseActionIv;

  @NonNull
  public final TextView pauseActionTv;

  @NonNull
  public final TextView pauseActionTvName;

  @NonNull
  public final ImageView pauseContinue;

  @NonNull
  public final TextView pauseContinueTxt;

  @NonNull
  public final View pauseCover;

  @NonNull
  public final ImageView pauseStop;

  @NonNull
  public final TextView pauseStopTxt;

  @NonNull
  public final TextView pauseTime;

  /**
   * Only stores the views passed in by the concrete subclass; the local field count goes to the
   * base class.
   */
  protected TrainingCoursesPauseLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView pauseActionIv, TextView pauseActionTv,
      TextView pauseActionTvName, ImageView pauseContinue, TextView pauseContinueTxt,
      View pauseCover, ImageView pauseStop, TextView pauseStopTxt, TextView pauseTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pauseActionIv = pauseActionIv;
    this.pauseActionTv = pauseActionTv;
    this.pauseActionTvName = pauseActionTvName;
    this.pauseContinue = pauseContinue;
    this.pauseContinueTxt = pauseContinueTxt;
    this.pauseCover = pauseCover;
    this.pauseStop = pauseStop;
    this.pauseStopTxt = pauseStopTxt;
    this.pauseTime = pauseTime;
  }

  /**
   * With attachToRoot false, the caller must add the returned root view to a parent itself.
   */
  @NonNull
  public static TrainingCoursesPauseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TrainingCoursesPauseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TrainingCoursesPauseLayoutBinding>inflateInternal(inflater, R.layout.training_courses_pause_layout, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so no parent layout parameters are applied to the root.
   */
  @NonNull
  public static TrainingCoursesPauseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every overload that takes a component is deprecated; the other overloads pass the default
   * component.
   */
  @NonNull
  @Deprecated
  public static TrainingCoursesPauseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TrainingCoursesPauseLayoutBinding>inflateInternal(inflater, R.layout.training_courses_pause_layout, null, false, component);
  }

  /**
   * For a view that is the root of a tree inflated from the pause layout.
   */
  public static TrainingCoursesPauseLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TrainingCoursesPauseLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Returns the binding that the library creates or finds for that view, cast to this type.
    return (TrainingCoursesPauseLayoutBinding)bind(component, view, R.layout.training_courses_pause_layout);
  }
}
