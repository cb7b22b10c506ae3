/*
 * Holds the close icon and title of the fragment_device_bind_ensure layout, together with a
 * BindToEnsureBean variable. It provides static factories that inflate that layout or bind a view
 * already built from it. The shorter overloads forward to the ones taking a binding component and
 * pass DataBindingUtil's default component. setBindBean is abstract, so a subclass decides how the
 * bean reaches the views, and getBindBean returns whatever mBindBean holds.
 */
package com.elmetra.devices.databinding;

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

import com.elmetra.devices.R;
import com.elmetra.devices.bean.BindToEnsureBean;

public abstract class FragmentDeviceBindEnsureBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final TextView txtTitle;

  /**
   * Null until a subclass's setBindBean stores a bean, so getBindBean can return null.
   */
  @Bindable
  protected BindToEnsureBean mBindBean;

  /**
   * Both views arrive already resolved from the inflated tree; _localFieldCount tells the base
   * class how many observable sources the subclass may register.
   */
  protected FragmentDeviceBindEnsureBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imgClose, TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgClose = imgClose;
    this.txtTitle = txtTitle;
  }

  public abstract void setBindBean(@Nullable BindToEnsureBean bindBean);

  @Nullable
  public BindToEnsureBean getBindBean() {
    return mBindBean;
  }

  @NonNull
  public static FragmentDeviceBindEnsureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDeviceBindEnsureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only lends layout parameters and the inflated view is not
    // added to it.
    return ViewDataBinding.<FragmentDeviceBindEnsureBinding>inflateInternal(inflater, R.layout.fragment_device_bind_ensure, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDeviceBindEnsureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDeviceBindEnsureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root that the caller must attach.
    return ViewDataBinding.<FragmentDeviceBindEnsureBinding>inflateInternal(inflater, R.layout.fragment_device_bind_ensure, null, false, component);
  }

  public static FragmentDeviceBindEnsureBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDeviceBindEnsureBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from fragment_device_bind_ensure, since the
    // lookup is keyed by that layout id.
    return (FragmentDeviceBindEnsureBinding)bind(component, view, R.layout.fragment_device_bind_ensure);
  }
}
