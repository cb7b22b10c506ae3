/*
 * Wraps the password login fragment layout: it holds typed references to the login button, the
 * agreement checkbox, the account and password fields, the toolbar and three text views, and keeps
 * the LoginByPasswordViewModel they bind to. Callers inflate or bind through the static factories,
 * then call setViewModel. The concrete subclass observes the view model's LiveData and pushes
 * values into the views, and it writes user edits back. getViewModel returns the last value set,
 * and that may be null.
 */
package com.elmetra.sports2b.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elmetra.corelab.view.CommonShapeButton;
import com.elmetra.sports2b.user.R;
import com.elmetra.sports2b.user.login.LoginByPasswordViewModel;

/**
 * The view fields are final and set once in the constructor, so each always refers to the same
 * view.
 */
public abstract class FragmentLoginByPasswordBinding extends ViewDataBinding {
  @NonNull
  public final CommonShapeButton btnLogin;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final EditText editAccount;

  @NonNull
  public final EditText editPassword;

  @NonNull
  public final Toolbar titleBar;

  @NonNull
  public final TextView txtAgreement;

  @NonNull
  public final TextView txtForgetPassword;

  @NonNull
  public final TextView txtHint;

  /**
   * The source of every bound value; when it is null, the views get defaults (empty text,
   * unchecked, login disabled) and edits are not stored.
   */
  @Bindable
  protected LoginByPasswordViewModel mViewModel;

  /**
   * Views arrive in the order the subclass reads them from its mapped array; _localFieldCount is
   * how many LiveData fields it observes.
   */
  protected FragmentLoginByPasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CommonShapeButton btnLogin, CheckBox checkbox, EditText editAccount,
      EditText editPassword, Toolbar titleBar, TextView txtAgreement, TextView txtForgetPassword,
      TextView txtHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.checkbox = checkbox;
    this.editAccount = editAccount;
    this.editPassword = editPassword;
    this.titleBar = titleBar;
    this.txtAgreement = txtAgreement;
    this.txtForgetPassword = txtForgetPassword;
    this.txtHint = txtHint;
  }

  /**
   * The implementation stores the view model, sets its dirty bit and requests a rebind so every
   * field is read again from the new instance.
   */
  public abstract void setViewModel(@Nullable LoginByPasswordViewModel viewModel);

  @Nullable
  public LoginByPasswordViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentLoginByPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; the other overloads delegate in the same way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginByPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_login_by_password under root; attachToRoot decides whether the view is
    // also added to root.
    return ViewDataBinding.<FragmentLoginByPasswordBinding>inflateInternal(inflater, R.layout.fragment_login_by_password, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoginByPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginByPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root view has no container layout params.
    return ViewDataBinding.<FragmentLoginByPasswordBinding>inflateInternal(inflater, R.layout.fragment_login_by_password, null, false, component);
  }

  public static FragmentLoginByPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginByPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding for a view already inflated from fragment_login_by_password and casts it
    // to this type.
    return (FragmentLoginByPasswordBinding)bind(component, view, R.layout.fragment_login_by_password);
  }
}
