/*
 * Abstract binding for the mobile-bind layout: it holds eight view references that a subclass
 * constructor passes in, plus a bindable MobileBindViewModel, and it offers static inflate and
 * bind factories. Each factory either uses DataBindingUtil's default component or passes a given
 * one to ViewDataBinding with R.layout.fragment_mobile_bind, which returns the binding registered
 * for that layout.
 */
package com.elmetra.sports2b.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elmetra.corelab.view.CommonShapeButton;
import com.elmetra.sports2b.user.R;
import com.elmetra.sports2b.user.acount.mobile.MobileBindViewModel;

public abstract class FragmentMobileBindBinding extends ViewDataBinding {
  @NonNull
  public final CommonShapeButton btnAction;

  @NonNull
  public final View codeBox;

  @NonNull
  public final View mobileBox;

  @NonNull
  public final Toolbar titleBar;

  @NonNull
  public final TextView txt86;

  @NonNull
  public final TextView txtHint;

  @NonNull
  public final TextView txtRequireCode;

  @NonNull
  public final TextView txtTitle;

  /**
   * Subclasses set this in setViewModel; getViewModel returns it and may return null before a view
   * model is set.
   */
  @Bindable
  protected MobileBindViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks; the view
   * arguments arrive already resolved and are stored as they are.
   */
  protected FragmentMobileBindBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonShapeButton btnAction, View codeBox, View mobileBox, Toolbar titleBar, TextView txt86,
      TextView txtHint, TextView txtRequireCode, TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAction = btnAction;
    this.codeBox = codeBox;
    this.mobileBox = mobileBox;
    this.titleBar = titleBar;
    this.txt86 = txt86;
    this.txtHint = txtHint;
    this.txtRequireCode = txtRequireCode;
    this.txtTitle = txtTitle;
  }

  /**
   * Implementations store the model and schedule a rebind; null is accepted.
   */
  public abstract void setViewModel(@Nullable MobileBindViewModel viewModel);

  @Nullable
  public MobileBindViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentMobileBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, which may be null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   * @deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_mobile_bind, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentMobileBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root or only uses root for its
    // layout parameters.
    return ViewDataBinding.<FragmentMobileBindBinding>inflateInternal(inflater, R.layout.fragment_mobile_bind, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMobileBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   * @deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_mobile_bind, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentMobileBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, the inflated root keeps no layout parameters from a
    // container.
    return ViewDataBinding.<FragmentMobileBindBinding>inflateInternal(inflater, R.layout.fragment_mobile_bind, null, false, component);
  }

  public static FragmentMobileBindBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   * @deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentMobileBindBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a layout inflated from
    // R.layout.fragment_mobile_bind.
    return (FragmentMobileBindBinding)bind(component, view, R.layout.fragment_mobile_bind);
  }
}
