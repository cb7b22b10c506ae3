/*
 * Declares the view fields and factory methods for the activity_login binding.
 * ActivityLoginBindingImpl supplies the behavior, and every inflate or bind here reaches it
 * through R.layout.activity_login and data-binding mappers such as
 * DataBinderMapperImpl.getDataBinder.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elmetra.corelab.view.CommonShapeButton;
import com.elmetra.sports2b.user.R;
import com.elmetra.sports2b.user.login.LoginByPasswordViewModel;

/**
 * Binding for the activity_login layout: account and password login with the agreement checkbox,
 * bound to a LoginByPasswordViewModel.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final CommonShapeButton btnLogin;

  @NonNull
  public final TextView btnLoginByMobile;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final EditText editAccount;

  @NonNull
  public final EditText editPassword;

  @NonNull
  public final TextView txtAgreement;

  @NonNull
  public final TextView txtForgetPassword;

  @Bindable
  protected LoginByPasswordViewModel mViewModel;

  /**
   * The views arrive already located by the subclass's mapBindings call; _localFieldCount is the
   * number of observed LiveData slots, which is 4 for the login binding.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonShapeButton btnLogin, TextView btnLoginByMobile, CheckBox checkbox,
      EditText editAccount, EditText editPassword, TextView txtAgreement,
      TextView txtForgetPassword) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.btnLoginByMobile = btnLoginByMobile;
    this.checkbox = checkbox;
    this.editAccount = editAccount;
    this.editPassword = editPassword;
    this.txtAgreement = txtAgreement;
    this.txtForgetPassword = txtForgetPassword;
  }

  public abstract void setViewModel(@Nullable LoginByPasswordViewModel viewModel);

  @Nullable
  public LoginByPasswordViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The non-deprecated factories pass DataBindingUtil.getDefaultComponent(), so a component set
   * there applies to every binding made through them.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root to
    // a view hierarchy itself.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  /**
   * The view must be an activity_login root carrying its layout/activity_login_0 tag. In
   * DataBinderMapperImpl.getDataBinder, a missing tag throws RuntimeException and any other tag
   * throws IllegalArgumentException.
   */
  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because, for activity_login, DataBinderMapperImpl either returns an
    // ActivityLoginBindingImpl, a subclass of this type, or throws.
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
