/*
 * Declares the binding for the mobile-login layout, with public final fields for its ten views and
 * a bindable LoginByMobileViewModel. The static inflate and bind methods tie the type to the
 * fragment_login_by_mobile layout. They create or attach a binding through ViewDataBinding, using
 * the default DataBindingComponent unless one is passed in.
 */
package com.elmetra.sports2b.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elmetra.corelab.view.CommonShapeButton;
import com.elmetra.sports2b.user.R;
import com.elmetra.sports2b.user.login.LoginByMobileViewModel;

public abstract class FragmentLoginByMobileBinding extends ViewDataBinding {
  public final CommonShapeButton btnLogin;

  public final TextView btnLoginByPassword;

  public final CheckBox checkbox;

  public final EditText editMobile;

  public final EditText editSmsCode;

  public final Toolbar titleBar;

  public final TextView txtAgreement;

  public final TextView txtHint;

  public final TextView txtNotes;

  public final TextView txtRequireCode;

  @Bindable
  protected LoginByMobileViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the concrete binding tracks; each view
   * argument is stored unchanged in its final field.
   */
  protected FragmentLoginByMobileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonShapeButton btnLogin, TextView btnLoginByPassword, CheckBox checkbox,
      EditText editMobile, EditText editSmsCode, Toolbar titleBar, TextView txtAgreement,
      TextView txtHint, TextView txtNotes, TextView txtRequireCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.btnLoginByPassword = btnLoginByPassword;
    this.checkbox = checkbox;
    this.editMobile = editMobile;
    this.editSmsCode = editSmsCode;
    this.titleBar = titleBar;
    this.txtAgreement = txtAgreement;
    this.txtHint = txtHint;
    this.txtNotes = txtNotes;
    this.txtRequireCode = txtRequireCode;
  }

  /**
   * The concrete binding decides how storing a new model triggers rebinding.
   */
  public abstract void setViewModel(LoginByMobileViewModel viewModel);

  public LoginByMobileViewModel getViewModel() {
    return mViewModel;
  }

  public static FragmentLoginByMobileBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // With the default component, attachToRoot decides whether the inflated view is added to root
    // or only takes its layout params from root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginByMobileBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // Inflates fragment_login_by_mobile and returns the binding that ViewDataBinding creates for
    // it.
    return ViewDataBinding.<FragmentLoginByMobileBinding>inflateInternal(inflater, R.layout.fragment_login_by_mobile, root, attachToRoot, component);
  }

  public static FragmentLoginByMobileBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginByMobileBinding inflate(LayoutInflater inflater, Object component) {
    // With no parent, the root view gets no parent layout params and is not attached anywhere.
    return ViewDataBinding.<FragmentLoginByMobileBinding>inflateInternal(inflater, R.layout.fragment_login_by_mobile, null, false, component);
  }

  public static FragmentLoginByMobileBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginByMobileBinding bind(View view, Object component) {
    // Delegates to ViewDataBinding.bind with this layout id and casts the result to this binding
    // type.
    return (FragmentLoginByMobileBinding)bind(component, view, R.layout.fragment_login_by_mobile);
  }
}
