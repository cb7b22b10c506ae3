/*
 * Declares the binding type for the update-profile layout: it holds eleven non-null view
 * references and a bindable UpdateProfileViewModel, and leaves setProfileVM to a subclass. Its
 * inflate and bind factories all delegate to ViewDataBinding with
 * R.layout.activity_update_profile, using either DataBindingUtil's default component or one
 * supplied by the caller.
 */
package com.elmetra.sports2b.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elmetra.corelab.widget.FormTextView;
import com.elmetra.sports2b.user.R;
import com.elmetra.sports2b.user.profile.update.UpdateProfileViewModel;

public abstract class ActivityUpdateProfileBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnUpdateAvatar;

  @NonNull
  public final ImageView imgAvatar;

  @NonNull
  public final ImageView imgLeftArrow;

  @NonNull
  public final FormTextView txtBirthday;

  @NonNull
  public final FormTextView txtHeight;

  @NonNull
  public final FormTextView txtName;

  @NonNull
  public final TextView txtSave;

  @NonNull
  public final FormTextView txtSex;

  @NonNull
  public final FormTextView txtTeamFullName;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final FormTextView txtWeight;

  @Bindable
  protected UpdateProfileViewModel mProfileVM;

  /**
   * _localFieldCount is handed straight to ViewDataBinding to size its observer slots; the views
   * are stored in the order they are passed.
   */
  protected ActivityUpdateProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnUpdateAvatar, ImageView imgAvatar, ImageView imgLeftArrow,
      FormTextView txtBirthday, FormTextView txtHeight, FormTextView txtName, TextView txtSave,
      FormTextView txtSex, FormTextView txtTeamFullName, TextView txtTitle,
      FormTextView txtWeight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnUpdateAvatar = btnUpdateAvatar;
    this.imgAvatar = imgAvatar;
    this.imgLeftArrow = imgLeftArrow;
    this.txtBirthday = txtBirthday;
    this.txtHeight = txtHeight;
    this.txtName = txtName;
    this.txtSave = txtSave;
    this.txtSex = txtSex;
    this.txtTeamFullName = txtTeamFullName;
    this.txtTitle = txtTitle;
    this.txtWeight = txtWeight;
  }

  /**
   * Each concrete layout binding stores the view model here and triggers its own rebind.
   */
  public abstract void setProfileVM(@Nullable UpdateProfileViewModel profileVM);

  @Nullable
  public UpdateProfileViewModel getProfileVM() {
    return mProfileVM;
  }

  @NonNull
  public static ActivityUpdateProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, which may be null if none has been registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityUpdateProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root and returns the binding for the inflated
    // view.
    return ViewDataBinding.<ActivityUpdateProfileBinding>inflateInternal(inflater, R.layout.activity_update_profile, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUpdateProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityUpdateProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With parent null and attachToRoot false, the view is inflated detached, and the caller adds
    // binding.getRoot() to a parent.
    return ViewDataBinding.<ActivityUpdateProfileBinding>inflateInternal(inflater, R.layout.activity_update_profile, null, false, component);
  }

  public static ActivityUpdateProfileBinding bind(@NonNull View view) {
    // Binds a view that has already been inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityUpdateProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects this binding type for the given view, and the result is cast back to
    // it.
    return (ActivityUpdateProfileBinding)bind(component, view, R.layout.activity_update_profile);
  }
}
