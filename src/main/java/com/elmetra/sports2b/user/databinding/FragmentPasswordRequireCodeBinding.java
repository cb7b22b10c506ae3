/*
 * Declares the binding for the fragment_password_require_code layout. It exposes the layout's
 * action button, boxes, toolbar and text views as public final fields, plus a
 * PasswordUpdateViewModel variable whose setter subclasses implement. Instances come from the
 * inflate overloads, which inflate the layout, or from bind for a view already inflated from it.
 * The overloads without a component pass DataBindingUtil's default component.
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
import com.elmetra.sports2b.user.acount.password.PasswordUpdateViewModel;

@SuppressWarnings("unchecked")
public abstract class FragmentPasswordRequireCodeBinding extends androidx.databinding.ViewDataBinding {

  /**
   * Set by the subclass's setViewModel and returned by getViewModel; it stays null until a view
   * model is set.
   */
  @Bindable
  protected PasswordUpdateViewModel mViewModel;

  public final CommonShapeButton btnAction;

  public final View codeBox;

  public final View mobileBox;

  public final Toolbar titleBar;

  public final TextView txt86;

  public final TextView txtHint;

  public final TextView txtRequireCode;

  public final TextView txtTitle;

  /**
   * The subclass passes the views in this order after mapping them, and _localFieldCount is how
   * many observables it tracks.
   */
  protected FragmentPasswordRequireCodeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CommonShapeButton btnAction, View codeBox, View mobileBox,
      Toolbar titleBar, TextView txt86, TextView txtHint, TextView txtRequireCode,
      TextView txtTitle) {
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

  public abstract void setViewModel(@Nullable PasswordUpdateViewModel viewModel);

  @Nullable
  public PasswordUpdateViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentPasswordRequireCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPasswordRequireCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Inflates the layout into root, attaching it only when attachToRoot is true, and returns the
    // binding created for it.
    return ViewDataBinding.<FragmentPasswordRequireCodeBinding>inflateInternal(inflater, R.layout.fragment_password_require_code, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPasswordRequireCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPasswordRequireCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, leaving the caller to place the root view.
    return ViewDataBinding.<FragmentPasswordRequireCodeBinding>inflateInternal(inflater, R.layout.fragment_password_require_code, null, false, component);
  }

  public static FragmentPasswordRequireCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPasswordRequireCodeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for this layout on an existing view and casts it to this type.
    return (FragmentPasswordRequireCodeBinding)bind(component, view, R.layout.fragment_password_require_code);
  }
}
