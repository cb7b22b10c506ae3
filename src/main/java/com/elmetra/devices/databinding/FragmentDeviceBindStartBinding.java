/*
 * Declares the public btnSearch and imgClose views and the bindable BindToStartBean for
 * fragment_device_bind_start, plus static ways to get an instance. inflate builds the view tree
 * from the layout, while bind wraps a view that is already inflated. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent(). The subclass implements setBindBean and
 * keeps mBindBean current.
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
 * Binding for fragment_device_bind_start: the first bind screen, showing the device picture, a title, two steps and the search button text from a BindToStartBean.
 */
public abstract class FragmentDeviceBindStartBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView btnSearch;

  @NonNull
  public final android.widget.ImageView imgClose;

  /**
   * Protected so the subclass's setBindBean can store the bean that getBindBean returns.
   */
  @Bindable
  protected com.elmetra.devices.bean.BindToStartBean mBindBean;

  /**
   * _localFieldCount goes straight to ViewDataBinding; the Impl passes 0 because it observes no
   * fields.
   */
  protected FragmentDeviceBindStartBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView btnSearch, android.widget.ImageView imgClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSearch = btnSearch;
    this.imgClose = imgClose;
  }

  public abstract void setBindBean(@Nullable com.elmetra.devices.bean.BindToStartBean bindBean);

  @Nullable
  public com.elmetra.devices.bean.BindToStartBean getBindBean() {
    return mBindBean;
  }

  @NonNull
  public static FragmentDeviceBindStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, so callers do not need one of their own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDeviceBindStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching it only when attachToRoot is true,
    // and returns the binding typed to this class.
    return ViewDataBinding.<FragmentDeviceBindStartBinding>inflateInternal(inflater, R.layout.fragment_device_bind_start, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDeviceBindStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDeviceBindStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<FragmentDeviceBindStartBinding>inflateInternal(inflater, R.layout.fragment_device_bind_start, null, false, component);
  }

  public static FragmentDeviceBindStartBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDeviceBindStartBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the lookup which binding to build for view; the result is cast to this
    // class.
    return (FragmentDeviceBindStartBinding)bind(component, view, R.layout.fragment_device_bind_start);
  }
}
