/*
 * Declares the typed view holder for the description row layout. It exposes the two text views as
 * public final fields and keeps the current item, while a subclass implements setItem and writes
 * the views. The static inflate methods build a new row from the layout resource, and bind
 * attaches to a view already inflated from it. The short overloads all pass DataBindingUtil's
 * default component on to the longer overloads, which are marked deprecated.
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
import com.elmetra.training.item.TrainingCoursesDescItem;

/**
 * Base for the course description row of the course detail list: title and description, bound from the item.
 */
public abstract class TrainingCoursesDescItemBinding extends ViewDataBinding {
  /**
   * Description text view. It is handed in by the subclass constructor, like titleTv, and never
   * reassigned.
   */
  @NonNull
  public final TextView descTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Last item passed to setItem, read back by getItem. It is null until the first setItem and
   * after setItem(null).
   */
  @Bindable
  protected TrainingCoursesDescItem mItem;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks. It is passed straight
   * to ViewDataBinding.
   */
  protected TrainingCoursesDescItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView descTv, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descTv = descTv;
    this.titleTv = titleTv;
  }

  /**
   * Implemented by the subclass, which stores the item and schedules a rebind of both text views.
   */
  public abstract void setItem(@Nullable TrainingCoursesDescItem Item);

  @Nullable
  public TrainingCoursesDescItem getItem() {
    return mItem;
  }

  @NonNull
  public static TrainingCoursesDescItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the row
    // itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TrainingCoursesDescItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TrainingCoursesDescItemBinding>inflateInternal(inflater, R.layout.training_courses_desc_item, root, attachToRoot, component);
  }

  @NonNull
  public static TrainingCoursesDescItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TrainingCoursesDescItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view gets no layout parameters from a container.
    return ViewDataBinding.<TrainingCoursesDescItemBinding>inflateInternal(inflater, R.layout.training_courses_desc_item, null, false, component);
  }

  public static TrainingCoursesDescItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TrainingCoursesDescItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view has to be the root of a training_courses_desc_item layout.
    return (TrainingCoursesDescItemBinding)bind(component, view, R.layout.training_courses_desc_item);
  }
}
