/*
 * Declares the binding for the wear reminder layout: the title and hint TextViews, the wrist
 * ImageView and the confirm button as final fields, plus the title, wearWrist and desc variables.
 * All inflate and bind factories return the concrete subclass through
 * R.layout.training_courses_active_remind_activity_main. They use the default DataBindingComponent
 * unless one is passed. The three setters are abstract, and each getter returns the value last
 * stored, which the views show after the next rebind.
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
import com.elmetra.corelab.view.CommonShapeButton;
import com.elmetra.training.R;

/**
 * Base for the wear reminder screen shown before an active course: title, hint text, the wrist picture and the confirm button.
 */
public abstract class TrainingCoursesActiveRemindActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final TextView descTv;

  /**
   * No binding variable touches this button, so its click behaviour must be set from outside.
   */
  @NonNull
  public final CommonShapeButton sure;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ImageView wristIv;

  @Bindable
  protected String mTitle;

  /**
   * A plain int, so it reads 0 until setWearWrist is called; the subclass treats 0 like any value
   * other than 1.
   */
  @Bindable
  protected int mWearWrist;

  @Bindable
  protected String mDesc;

  /**
   * The views come in field-name order: hint, button, title, wrist image.
   */
  protected TrainingCoursesActiveRemindActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView descTv, CommonShapeButton sure, TextView titleTv, ImageView wristIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descTv = descTv;
    this.sure = sure;
    this.titleTv = titleTv;
    this.wristIv = wristIv;
  }

  public abstract void setTitle(@Nullable String Title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setWearWrist(@Nullable int WearWrist);

  @Nullable
  public int getWearWrist() {
    return mWearWrist;
  }

  public abstract void setDesc(@Nullable String Desc);

  @Nullable
  public String getDesc() {
    return mDesc;
  }

  @NonNull
  public static TrainingCoursesActiveRemindActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes on the default DataBindingComponent, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TrainingCoursesActiveRemindActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TrainingCoursesActiveRemindActivityMainBinding>inflateInternal(inflater, R.layout.training_courses_active_remind_activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static TrainingCoursesActiveRemindActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TrainingCoursesActiveRemindActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching; the caller adds getRoot() to a container
    // itself.
    return ViewDataBinding.<TrainingCoursesActiveRemindActivityMainBinding>inflateInternal(inflater, R.layout.training_courses_active_remind_activity_main, null, false, component);
  }

  public static TrainingCoursesActiveRemindActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TrainingCoursesActiveRemindActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The view has to be the root of a training_courses_active_remind_activity_main layout.
    return (TrainingCoursesActiveRemindActivityMainBinding)bind(component, view, R.layout.training_courses_active_remind_activity_main);
  }
}
