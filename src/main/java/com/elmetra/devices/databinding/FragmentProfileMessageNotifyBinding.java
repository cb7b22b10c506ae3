/*
 * Declares the four public FormTextView switches of fragment_profile_message_notify and the
 * bindable DeviceProfileBean they display, plus static inflate and bind entry points. The
 * overloads without a component fall back to DataBindingUtil.getDefaultComponent(). The subclass
 * implements setMsgBean, which must also keep mMsgBean current for getMsgBean.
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
 * Binding for fragment_profile_message_notify: the four message-notification switches follow the flags of a DeviceProfileBean.
 */
public abstract class FragmentProfileMessageNotifyBinding extends ViewDataBinding {
  @NonNull
  public final com.elmetra.corelab.widget.FormTextView txtAutoMsg;

  @NonNull
  public final com.elmetra.corelab.widget.FormTextView txtQQMsg;

  @NonNull
  public final com.elmetra.corelab.widget.FormTextView txtSmsMsg;

  @NonNull
  public final com.elmetra.corelab.widget.FormTextView txtWXMsg;

  /**
   * Protected so the subclass's setMsgBean can store the bean that getMsgBean returns.
   */
  @Bindable
  protected com.elmetra.devices.bean.DeviceProfileBean mMsgBean;

  /**
   * The switches arrive in the order txtAutoMsg, txtQQMsg, txtSmsMsg, txtWXMsg; a subclass must
   * pass its bindings[] entries in this same order or the fields get the wrong views.
   */
  protected FragmentProfileMessageNotifyBinding(Object _bindingComponent, View _root, int _localFieldCount, com.elmetra.corelab.widget.FormTextView txtAutoMsg, com.elmetra.corelab.widget.FormTextView txtQQMsg, com.elmetra.corelab.widget.FormTextView txtSmsMsg, com.elmetra.corelab.widget.FormTextView txtWXMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtAutoMsg = txtAutoMsg;
    this.txtQQMsg = txtQQMsg;
    this.txtSmsMsg = txtSmsMsg;
    this.txtWXMsg = txtWXMsg;
  }

  public abstract void setMsgBean(@Nullable com.elmetra.devices.bean.DeviceProfileBean msgBean);

  @Nullable
  public com.elmetra.devices.bean.DeviceProfileBean getMsgBean() {
    return mMsgBean;
  }

  @NonNull
  public static FragmentProfileMessageNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, so callers do not need one of their own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfileMessageNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching only when attachToRoot is true, and
    // returns the binding typed to this class.
    return ViewDataBinding.<FragmentProfileMessageNotifyBinding>inflateInternal(inflater, R.layout.fragment_profile_message_notify, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProfileMessageNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfileMessageNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // root is null and attach is false, so the returned root view has no parent until the caller
    // adds it.
    return ViewDataBinding.<FragmentProfileMessageNotifyBinding>inflateInternal(inflater, R.layout.fragment_profile_message_notify, null, false, component);
  }

  public static FragmentProfileMessageNotifyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProfileMessageNotifyBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects which binding to build for view; the result is cast to this class.
    return (FragmentProfileMessageNotifyBinding)bind(component, view, R.layout.fragment_profile_message_notify);
  }
}
