/*
 * Declares the typed view holder for a step section: a title text view and a nested RecyclerView
 * as public final fields, plus the bound TrainingCoursesStepItem. A subclass implements setItem
 * and writes the item into the views, and getItem returns the last item set. The inflate overloads
 * build a new section from training_courses_step_item, and bind attaches to a view already
 * inflated from it, both using the default binding component unless one is passed.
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
import androidx.recyclerview.widget.RecyclerView;
import com.elmetra.training.R;
import com.elmetra.training.item.TrainingCoursesStepItem;

/**
 * Base for the step section of the course detail list: the section title and the inner list of actions.
 */
public abstract class TrainingCoursesStepItemBinding extends ViewDataBinding {
  /**
   * Nested list for the section. This class sets neither an adapter nor a layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleTv;

  /**
   * Last item set, returned by getItem. It is null until setItem is called.
   */
  @Bindable
  protected TrainingCoursesStepItem mItem;

  /**
   * Both views arrive already cast from the subclass and are never reassigned.
   */
  protected TrainingCoursesStepItemBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.titleTv = titleTv;
  }

  /**
   * Implemented by the subclass, which stores the item and schedules a rebind.
   */
  public abstract void setItem(@Nullable TrainingCoursesStepItem Item);

  @Nullable
  public TrainingCoursesStepItem getItem() {
    return mItem;
  }

  @NonNull
  public static TrainingCoursesStepItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TrainingCoursesStepItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TrainingCoursesStepItemBinding>inflateInternal(inflater, R.layout.training_courses_step_item, root, attachToRoot, component);
  }

  @NonNull
  public static TrainingCoursesStepItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TrainingCoursesStepItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the section gets no container layout parameters.
    return ViewDataBinding.<TrainingCoursesStepItemBinding>inflateInternal(inflater, R.layout.training_courses_step_item, null, false, component);
  }

  public static TrainingCoursesStepItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TrainingCoursesStepItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view has to be the root of a training_courses_step_item layout.
    return (TrainingCoursesStepItemBinding)bind(component, view, R.layout.training_courses_step_item);
  }
}
