/*
 * Declares the typed view holder for one action row: a header text, the action image, its name and
 * its target, exposed as public final fields. It also holds the bound
 * TrainingCoursesStepChildItem. A subclass implements setItem and turns the item into view
 * content, and getItem returns whatever was last set. The inflate and bind methods create or
 * attach the binding for the training_courses_step_child_item layout, using the default binding
 * component unless one is passed.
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
import com.elmetra.training.item.TrainingCoursesStepChildItem;

/**
 * Base for one action row of the course step list: an optional group header, the action image and name.
 */
public abstract class TrainingCoursesStepChildItemBinding extends ViewDataBinding {
  /**
   * Group header text. The subclass also sets its visibility from the item.
   */
  @NonNull
  public final TextView headTv;

  @NonNull
  public final ImageView imageIv;

  @NonNull
  public final TextView nameTv;

  /**
   * Target text as formatted by the subclass from the action's target type and value.
   */
  @NonNull
  public final TextView targetTv;

  @Bindable
  protected TrainingCoursesStepChildItem mItem;

  protected TrainingCoursesStepChildItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView headTv, ImageView imageIv, TextView nameTv, TextView targetTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headTv = headTv;
    this.imageIv = imageIv;
    this.nameTv = nameTv;
    this.targetTv = targetTv;
  }

  /**
   * Implementations store the item and schedule a rebind of all four views.
   */
  public abstract void setItem(@Nullable TrainingCoursesStepChildItem Item);

  @Nullable
  public TrainingCoursesStepChildItem getItem() {
    return mItem;
  }

  @NonNull
  public static TrainingCoursesStepChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the row takes the parent's layout parameters but is not added to
    // it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TrainingCoursesStepChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TrainingCoursesStepChildItemBinding>inflateInternal(inflater, R.layout.training_courses_step_child_item, root, attachToRoot, component);
  }

  @NonNull
  public static TrainingCoursesStepChildItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TrainingCoursesStepChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the row gets no container layout parameters.
    return ViewDataBinding.<TrainingCoursesStepChildItemBinding>inflateInternal(inflater, R.layout.training_courses_step_child_item, null, false, component);
  }

  public static TrainingCoursesStepChildItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TrainingCoursesStepChildItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view has to be the root of a training_courses_step_child_item layout.
    return (TrainingCoursesStepChildItemBinding)bind(component, view, R.layout.training_courses_step_child_item);
  }
}
