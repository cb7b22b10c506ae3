/*
 * Declares the four bindable variables of a device type row and the factories that inflate or
 * attach the item_device_list layout. No view fields are exposed, so callers drive the row only
 * through setHandler, setImage, setName and setType, and the subclass turns these into view
 * updates and a click callback. Each getter returns the value last passed to its setter, and null
 * until one is set.
 */
package com.elmetra.devices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elmetra.devices.R;

/**
 * Binding for item_device_list: one device type row with its picture and name; a tap goes to the handler with the row's type.
 */
public abstract class ItemDeviceListBinding extends ViewDataBinding {
  /**
   * Read when a row is tapped, not when the row is bound, so replacing it needs no view update.
   */
  @Bindable
  protected com.elmetra.devices.device.OnDeviceTypeEventHandler mHandler;

  @Bindable
  protected android.graphics.drawable.Drawable mImage;

  @Bindable
  protected java.lang.String mName;

  /**
   * Handed unchanged to the handler on a tap; a null type is passed along as is.
   */
  @Bindable
  protected com.elmetra.devices.bean.DeviceType mType;

  /**
   * Takes no view arguments, since the layout's views stay private to the subclass.
   */
  protected ItemDeviceListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setHandler(@Nullable com.elmetra.devices.device.OnDeviceTypeEventHandler handler);

  @Nullable
  public com.elmetra.devices.device.OnDeviceTypeEventHandler getHandler() {
    return mHandler;
  }

  public abstract void setImage(@Nullable android.graphics.drawable.Drawable image);

  @Nullable
  public android.graphics.drawable.Drawable getImage() {
    return mImage;
  }

  public abstract void setName(@Nullable java.lang.String name);

  @Nullable
  public java.lang.String getName() {
    return mName;
  }

  public abstract void setType(@Nullable com.elmetra.devices.bean.DeviceType type);

  @Nullable
  public com.elmetra.devices.bean.DeviceType getType() {
    return mType;
  }

  @NonNull
  public static ItemDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The overloads that take an explicit component are deprecated; the other overloads pass
   * DataBindingUtil's default component.
   */
  @NonNull
  @Deprecated
  public static ItemDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemDeviceListBinding>inflateInternal(inflater, R.layout.item_device_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemDeviceListBinding>inflateInternal(inflater, R.layout.item_device_list, null, false, component);
  }

  /**
   * Attaches to a view already inflated from item_device_list; the cast relies on that.
   */
  public static ItemDeviceListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDeviceListBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemDeviceListBinding)bind(component, view, R.layout.item_device_list);
  }
}
