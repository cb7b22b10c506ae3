/*
 * Holds the three form rows of the fragment_call_remind layout and the DeviceProfileBean they
 * display, with static factories that inflate that layout or bind an existing view. The shorter
 * inflate and bind overloads forward to the ones taking a binding component and fill in
 * DataBindingUtil's default component. setProfileBean is abstract, so the subclass stores the bean
 * and refreshes the rows.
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

import com.elmetra.corelab.widget.FormTextView;
import com.elmetra.devices.R;
import com.elmetra.devices.bean.DeviceProfileBean;

public abstract class FragmentCallRemindBinding extends ViewDataBinding {
  @NonNull
  public final FormTextView txtCallRemind;

  @NonNull
  public final FormTextView txtCallRemindDelay;

  @NonNull
  public final FormTextView txtDelayTime;

  /**
   * Null until setProfileBean runs; getProfileBean returns whatever reference is held here.
   */
  @Bindable
  protected DeviceProfileBean mProfileBean;

  /**
   * The rows arrive already resolved from the view tree; _localFieldCount tells the base class how
   * many observable sources the subclass may watch.
   */
  protected FragmentCallRemindBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FormTextView txtCallRemind, FormTextView txtCallRemindDelay, FormTextView txtDelayTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtCallRemind = txtCallRemind;
    this.txtCallRemindDelay = txtCallRemindDelay;
    this.txtDelayTime = txtDelayTime;
  }

  public abstract void setProfileBean(@Nullable DeviceProfileBean profileBean);

  @Nullable
  public DeviceProfileBean getProfileBean() {
    return mProfileBean;
  }

  @NonNull
  public static FragmentCallRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCallRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only lends layout parameters and the inflated view is not
    // added to it.
    return ViewDataBinding.<FragmentCallRemindBinding>inflateInternal(inflater, R.layout.fragment_call_remind, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCallRemindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCallRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the returned root detached, for the caller to
    // add.
    return ViewDataBinding.<FragmentCallRemindBinding>inflateInternal(inflater, R.layout.fragment_call_remind, null, false, component);
  }

  public static FragmentCallRemindBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCallRemindBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from fragment_call_remind, since the lookup
    // is keyed by that layout id.
    return (FragmentCallRemindBinding)bind(component, view, R.layout.fragment_call_remind);
  }
}
