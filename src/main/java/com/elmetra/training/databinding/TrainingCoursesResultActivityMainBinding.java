/*
 * Declares the typed view holder for the result screen: four radio buttons, a radio group, a title
 * and a confirm button. All are public final fields, filled once by the subclass constructor.
 * There is no bound variable, so callers read and drive these views directly. The inflate
 * overloads create the layout from its resource, and bind attaches to a view already inflated from
 * it, both using the default binding component unless one is passed.
 */
package com.elmetra.training.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.elmetra.corelab.view.CommonShapeButton;
import com.elmetra.training.R;

/**
 * Base for the course result screen: the four feeling levels and the confirm button.
 */
public abstract class TrainingCoursesResultActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton levelBtn1;

  @NonNull
  public final RadioButton levelBtn2;

  @NonNull
  public final RadioButton levelBtn3;

  @NonNull
  public final RadioButton levelBtn4;

  /**
   * RadioGroup whose checked id reports which radio button inside it is checked, or -1 when none
   * is.
   */
  @NonNull
  public final RadioGroup levelBtnGroup;

  /**
   * CommonShapeButton from the corelab package. No click handling is attached here.
   */
  @NonNull
  public final CommonShapeButton sureBtn;

  @NonNull
  public final TextView titleTv;

  /**
   * The subclass passes each view already cast to its parameter's type. A wrong cast fails at
   * construction, not later at use.
   */
  protected TrainingCoursesResultActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount, RadioButton levelBtn1, RadioButton levelBtn2, RadioButton levelBtn3, RadioButton levelBtn4, RadioGroup levelBtnGroup, CommonShapeButton sureBtn, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.levelBtn1 = levelBtn1;
    this.levelBtn2 = levelBtn2;
    this.levelBtn3 = levelBtn3;
    this.levelBtn4 = levelBtn4;
    this.levelBtnGroup = levelBtnGroup;
    this.sureBtn = sureBtn;
    this.titleTv = titleTv;
  }

  @NonNull
  public static TrainingCoursesResultActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Short overloads pass DataBindingUtil's default component on to the longer ones.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TrainingCoursesResultActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the screen is added to root. With false, root is used only for layout
    // parameters.
    return ViewDataBinding.<TrainingCoursesResultActivityMainBinding>inflateInternal(inflater, R.layout.training_courses_result_activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static TrainingCoursesResultActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TrainingCoursesResultActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view has no container layout parameters until it is added
    // somewhere.
    return ViewDataBinding.<TrainingCoursesResultActivityMainBinding>inflateInternal(inflater, R.layout.training_courses_result_activity_main, null, false, component);
  }

  public static TrainingCoursesResultActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TrainingCoursesResultActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The view has to be the root of a training_courses_result_activity_main layout.
    return (TrainingCoursesResultActivityMainBinding)bind(component, view, R.layout.training_courses_result_activity_main);
  }
}
