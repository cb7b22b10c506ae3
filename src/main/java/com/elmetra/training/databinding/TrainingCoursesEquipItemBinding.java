/*
 * Gives typed access to the views of one equipment item layout and holds the
 * TrainingCoursesEquipItem shown in it. inflate builds the view tree from that layout, and bind
 * attaches to a tree already inflated from it. Both yield a concrete subclass whose setItem stores
 * the item and schedules the title, description and icon row update.
 */
package com.elmetra.training.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elmetra.training.R;
import com.elmetra.training.item.TrainingCoursesEquipItem;

public abstract class TrainingCoursesEquipItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView descTv;

  @NonNull
  public final ImageView heartIv;

  @NonNull
  public final LinearLayout iconLayout;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ImageView watchIv;

  @Bindable
  protected TrainingCoursesEquipItem mItem;

  /**
   * The views arrive already cast by the subclass. The local field count is the number of
   * observable sources the subclass may register.
   */
  protected TrainingCoursesEquipItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView descTv, ImageView heartIv, LinearLayout iconLayout,
      TextView titleTv, ImageView watchIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descTv = descTv;
    this.heartIv = heartIv;
    this.iconLayout = iconLayout;
    this.titleTv = titleTv;
    this.watchIv = watchIv;
  }

  /**
   * Null is accepted; implementations then set both texts to null and pass false for the icon
   * row's visibility.
   */
  public abstract void setItem(@Nullable TrainingCoursesEquipItem item);

  @Nullable
  public TrainingCoursesEquipItem getItem() {
    return mItem;
  }

  /**
   * Uses the default binding component. With attachToRoot false, the caller must add the returned
   * root to its parent itself.
   */
  @NonNull
  public static TrainingCoursesEquipItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TrainingCoursesEquipItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TrainingCoursesEquipItemBinding>inflateInternal(inflater, R.layout.training_courses_equip_item, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the root stays unattached and gets no parent layout parameters.
   */
  @NonNull
  public static TrainingCoursesEquipItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TrainingCoursesEquipItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TrainingCoursesEquipItemBinding>inflateInternal(inflater, R.layout.training_courses_equip_item, null, false, component);
  }

  /**
   * The view must be the root of a tree inflated from the equipment item layout.
   */
  public static TrainingCoursesEquipItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TrainingCoursesEquipItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (TrainingCoursesEquipItemBinding)bind(component, view, R.layout.training_courses_equip_item);
  }
}
