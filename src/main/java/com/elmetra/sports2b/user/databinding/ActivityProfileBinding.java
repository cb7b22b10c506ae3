/*
 * Declares the profile screen's binding: typed fields for the login button, toolbar, title text
 * and the form rows, plus a bindable ProfileViewModel slot. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.activity_profile, and both bind overloads end in
 * the base bind lookup for the same layout. The data binding framework therefore picks the
 * concrete subclass from the layout. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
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
import com.elmetra.corelab.widget.FormTextView;
import com.elmetra.sports2b.user.R;
import com.elmetra.sports2b.user.profile.ProfileViewModel;

/**
 * Typed view fields and inflate/bind entry points for the activity_profile layout. The concrete
 * subclass supplies setProfileVM and the binding logic.
 */
public abstract class ActivityProfileBinding extends ViewDataBinding {
  @NonNull
  public final CommonShapeButton btnLogin;

  @NonNull
  public final Toolbar titleBar;

  @NonNull
  public final FormTextView txtAvatar;

  @NonNull
  public final FormTextView txtBirthday;

  @NonNull
  public final FormTextView txtHeight;

  @NonNull
  public final FormTextView txtName;

  @NonNull
  public final FormTextView txtSex;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final FormTextView txtWeight;

  /**
   * Backing field for the view model. getProfileVM returns it as it stands, so it stays null until
   * the subclass's setProfileVM stores a value.
   */
  @Bindable
  protected ProfileViewModel mProfileVM;

  protected ActivityProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonShapeButton btnLogin, Toolbar titleBar, FormTextView txtAvatar,
      FormTextView txtBirthday, FormTextView txtHeight, FormTextView txtName, FormTextView txtSex,
      TextView txtTitle, FormTextView txtWeight) {
    // The base class receives the binding component, the root view and the count of observed local
    // fields before the view fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.titleBar = titleBar;
    this.txtAvatar = txtAvatar;
    this.txtBirthday = txtBirthday;
    this.txtHeight = txtHeight;
    this.txtName = txtName;
    this.txtSex = txtSex;
    this.txtTitle = txtTitle;
    this.txtWeight = txtWeight;
  }

  public abstract void setProfileVM(@Nullable ProfileViewModel profileVM);

  @Nullable
  public ProfileViewModel getProfileVM() {
    return mProfileVM;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Behaves like the four-argument overload with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The caller's root and attachToRoot decide whether the inflated layout is added to root right
    // away.
    return ViewDataBinding.<ActivityProfileBinding>inflateInternal(inflater, R.layout.activity_profile, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the root view comes back unattached and the caller must
    // add it to a hierarchy itself.
    return ViewDataBinding.<ActivityProfileBinding>inflateInternal(inflater, R.layout.activity_profile, null, false, component);
  }

  public static ActivityProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to ActivityProfileBinding, so the view must come from the
    // activity_profile layout.
    return (ActivityProfileBinding)bind(component, view, R.layout.activity_profile);
  }
}
