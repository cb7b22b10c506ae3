/*
 * Declares the two bindable variables of a scale member row, a click handler and a
 * ScaleMemberBean, plus the factories that inflate or attach item_scale_member_list. No views are
 * exposed: the subclass maps the row's views privately, turns setMember into avatar and name
 * updates, and turns setHandler into tap handling. Getters return the value last set, and null
 * until then.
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
 * Binding for item_scale_member_list: one scale member row with avatar and name; a tap goes to the handler with the row's member.
 */
public abstract class ItemScaleMemberListBinding extends ViewDataBinding {
  @Bindable
  protected com.elmetra.devices.scale.member.OnMemberEventHandler mHandler;

  /**
   * The row reads the avatar and username from this bean when it binds, and passes the same object
   * to the handler on a tap.
   */
  @Bindable
  protected com.elmetra.devices.scale.ScaleMemberBean mMember;

  /**
   * Takes no view arguments because the row's views stay private to the subclass.
   */
  protected ItemScaleMemberListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setHandler(@Nullable com.elmetra.devices.scale.member.OnMemberEventHandler handler);

  @Nullable
  public com.elmetra.devices.scale.member.OnMemberEventHandler getHandler() {
    return mHandler;
  }

  public abstract void setMember(@Nullable com.elmetra.devices.scale.ScaleMemberBean member);

  @Nullable
  public com.elmetra.devices.scale.ScaleMemberBean getMember() {
    return mMember;
  }

  @NonNull
  public static ItemScaleMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that takes an explicit component; the other overloads pass
   * DataBindingUtil's default.
   */
  @NonNull
  @Deprecated
  public static ItemScaleMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemScaleMemberListBinding>inflateInternal(inflater, R.layout.item_scale_member_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemScaleMemberListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemScaleMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemScaleMemberListBinding>inflateInternal(inflater, R.layout.item_scale_member_list, null, false, component);
  }

  /**
   * Attaches to a view already inflated from item_scale_member_list; the cast relies on that.
   */
  public static ItemScaleMemberListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemScaleMemberListBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemScaleMemberListBinding)bind(component, view, R.layout.item_scale_member_list);
  }
}
