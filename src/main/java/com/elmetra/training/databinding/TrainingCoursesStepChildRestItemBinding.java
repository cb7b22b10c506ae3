/*
 * Declares the typed view holder for a rest row: one header text view as a public final field,
 * plus the bound TrainingCoursesStepChildRestItem. The subclass implements setItem and fills the
 * text, and getItem returns the last item set. The inflate overloads build a new row from
 * training_courses_step_child_rest_item, and bind attaches to a view already inflated from it,
 * using the default binding component unless one is supplied.
 */
package com.elmetra.training.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.elmetra.training.R;
import com.elmetra.training.item.TrainingCoursesStepChildRestItem;

/**
 * Base for a rest row of the course step list: only the rest label.
 */
public abstract class TrainingCoursesStepChildRestItemBinding extends ViewDataBinding {
  /**
   * The row's only view, filled from the item's head text.
   */
  @NonNull
  public final TextView headTv;

  @Bindable
  protected TrainingCoursesStepChildRestItem mItem;

  /**
   * _localFieldCount is the number of observed fields. The subclass passes 0.
   */
  protected TrainingCoursesStepChildRestItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView headTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headTv = headTv;
  }

  /**
   * Implementations store the item and schedule a rebind of headTv.
   */
  public abstract void setItem(@Nullable TrainingCoursesStepChildRestItem Item);

  @Nullable
  public TrainingCoursesStepChildRestItem getItem() {
    return mItem;
  }

  @NonNull
  public static TrainingCoursesStepChildRestItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root supplies layout parameters but the row is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TrainingCoursesStepChildRestItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TrainingCoursesStepChildRestItemBinding>inflateInternal(inflater, R.layout.training_courses_step_child_rest_item, root, attachToRoot, component);
  }

  @NonNull
  public static TrainingCoursesStepChildRestItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TrainingCoursesStepChildRestItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so no container layout parameters are applied.
    return ViewDataBinding.<TrainingCoursesStepChildRestItemBinding>inflateInternal(inflater, R.layout.training_courses_step_child_rest_item, null, false, component);
  }

  public static TrainingCoursesStepChildRestItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TrainingCoursesStepChildRestItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view has to be the root of a training_courses_step_child_rest_item layout.
    return (TrainingCoursesStepChildRestItemBinding)bind(component, view, R.layout.training_courses_step_child_rest_item);
  }
}
