/*
 * Declares the binding for the account display layout: public references to its toolbar, title
 * text and two FormTextView rows, plus the bindable AccountViewModel. The static inflate and bind
 * factories route through the data binding library with R.layout.fragment_account_display, and a
 * subclass supplies setViewModel.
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

import com.elmetra.corelab.widget.FormTextView;
import com.elmetra.sports2b.user.R;
import com.elmetra.sports2b.user.acount.dispaly.AccountViewModel;

public abstract class FragmentAccountDisplayBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar titleBar;

  @NonNull
  public final FormTextView txtBindMobile;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final FormTextView txtUpdatePassword;

  @Bindable
  protected AccountViewModel mViewModel;

  protected FragmentAccountDisplayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar titleBar, FormTextView txtBindMobile, TextView txtTitle,
      FormTextView txtUpdatePassword) {
    // _localFieldCount is the number of observable fields the subclass tracks, passed on to
    // ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.txtBindMobile = txtBindMobile;
    this.txtTitle = txtTitle;
    this.txtUpdatePassword = txtUpdatePassword;
  }

  /**
   * The subclass stores the model in mViewModel and schedules a rebind; getViewModel only returns
   * that field.
   */
  public abstract void setViewModel(@Nullable AccountViewModel viewModel);

  @Nullable
  public AccountViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentAccountDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccountDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding; with attachToRoot false, root
    // only supplies layout parameters.
    return ViewDataBinding.<FragmentAccountDisplayBinding>inflateInternal(inflater, R.layout.fragment_account_display, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAccountDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root view is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccountDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAccountDisplayBinding>inflateInternal(inflater, R.layout.fragment_account_display, null, false, component);
  }

  public static FragmentAccountDisplayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAccountDisplayBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of a fragment_account_display layout for the cast to this type to
    // succeed.
    return (FragmentAccountDisplayBinding)bind(component, view, R.layout.fragment_account_display);
  }
}
