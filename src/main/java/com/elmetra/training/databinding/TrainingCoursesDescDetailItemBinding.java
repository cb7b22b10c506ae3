/*
 * Declares the binding for one description section of training_courses_desc_detail_item: the title
 * and text TextViews and an ImageView as final fields, plus the item variable that feeds them. The
 * static factories inflate or attach that layout and return the concrete subclass. setItem is
 * abstract, so that subclass stores the item and schedules the view updates, while getItem returns
 * the stored item even before it is shown.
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
import com.elmetra.training.item.TrainingCoursesDescDetailItem;

/**
 * Base for one section of the course description dialog: title, text and an optional image.
 */
public abstract class TrainingCoursesDescDetailItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView descTv;

  @NonNull
  public final ImageView imageIv;

  @NonNull
  public final TextView titleTv;

  /**
   * Holds the whole item; the subclass reads the title, text, image and showImage values from it
   * together on each rebind.
   */
  @Bindable
  protected TrainingCoursesDescDetailItem mItem;

  /**
   * The views come in field-name order: text, image, title.
   */
  protected TrainingCoursesDescDetailItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView descTv, ImageView imageIv, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descTv = descTv;
    this.imageIv = imageIv;
    this.titleTv = titleTv;
  }

  public abstract void setItem(@Nullable TrainingCoursesDescDetailItem Item);

  @Nullable
  public TrainingCoursesDescDetailItem getItem() {
    return mItem;
  }

  @NonNull
  public static TrainingCoursesDescDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent; the binding returned is the same whether or not the
    // view is attached to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TrainingCoursesDescDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TrainingCoursesDescDetailItemBinding>inflateInternal(inflater, R.layout.training_courses_desc_detail_item, root, attachToRoot, component);
  }

  @NonNull
  public static TrainingCoursesDescDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TrainingCoursesDescDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching; the caller adds getRoot() where the section
    // belongs.
    return ViewDataBinding.<TrainingCoursesDescDetailItemBinding>inflateInternal(inflater, R.layout.training_courses_desc_detail_item, null, false, component);
  }

  public static TrainingCoursesDescDetailItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TrainingCoursesDescDetailItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view has to be the root of a training_courses_desc_detail_item layout.
    return (TrainingCoursesDescDetailItemBinding)bind(component, view, R.layout.training_courses_desc_detail_item);
  }
}
