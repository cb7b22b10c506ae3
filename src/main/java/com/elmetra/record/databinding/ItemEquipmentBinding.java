/*
 * Declares the typed view handle for one equipment row and the static ways to get one: inflate
 * creates the views from item_equipment, and bind wraps a view already inflated from it. Overloads
 * without a component pass DataBindingUtil's default one, and all of them end in
 * ViewDataBinding.inflateInternal or bind. The subclass implements the setters and the pass that
 * pushes icon into imgIcon and name into txtName.
 */
package com.elmetra.record.databinding;

import android.graphics.drawable.Drawable;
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

import com.elmetra.record.R;
import java.lang.String;

/**
 * Binding for item_equipment: one device row of the training detail equipment list, its icon and
 * name. icon and name are the bindable variables.
 */
public abstract class ItemEquipmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final TextView txtName;

  /**
   * mIcon and mName hold the last values given to the setters, null until set; only the subclass
   * writes them, and the getters return them as stored.
   */
  @Bindable
  protected android.graphics.drawable.Drawable mIcon;

  @Bindable
  protected java.lang.String mName;

  /**
   * _localFieldCount counts observable sub-bindings; the implementation in this package passes 0.
   */
  protected ItemEquipmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgIcon,
      TextView txtName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgIcon = imgIcon;
    this.txtName = txtName;
  }

  /**
   * A new icon or name reaches the view only at the next binding pass; callers that need it shown
   * at once, such as a list row being recycled, can follow with executePendingBindings.
   */
  public abstract void setIcon(@Nullable android.graphics.drawable.Drawable icon);

  @Nullable
  public android.graphics.drawable.Drawable getIcon() {
    return mIcon;
  }

  public abstract void setName(@Nullable java.lang.String name);

  @Nullable
  public java.lang.String getName() {
    return mName;
  }

  @NonNull
  public static ItemEquipmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent returns null unless a default component has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_equipment, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemEquipmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemEquipmentBinding>inflateInternal(inflater, R.layout.item_equipment, root, attachToRoot, component);
  }

  @NonNull
  public static ItemEquipmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no container layout params are applied and the root stays unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_equipment, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemEquipmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemEquipmentBinding>inflateInternal(inflater, R.layout.item_equipment, null, false, component);
  }

  public static ItemEquipmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemEquipmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an item_equipment layout.
    return (ItemEquipmentBinding)bind(component, view, R.layout.item_equipment);
  }
}
