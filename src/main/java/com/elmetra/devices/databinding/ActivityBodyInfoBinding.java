/*
 * Holds typed references to the views of the activity_body_info layout and to the
 * BodyInfoViewModel variable bound to it, and offers static factories that either inflate that
 * layout or bind a view already built from it. Every shorter inflate or bind overload forwards to
 * the overload that takes an explicit binding component, and passes DataBindingUtil's default
 * component. The view fields are fixed at construction. setVm is abstract, so the subclass decides
 * how the view model's values reach these views.
 */
package com.elmetra.devices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elmetra.corelab.widget.FormTextView;
import com.elmetra.devices.R;
import com.elmetra.devices.scale.member.BodyInfoViewModel;

public abstract class ActivityBodyInfoBinding extends ViewDataBinding {
  @NonNull
  public final Button btnEnsure;

  @NonNull
  public final View dividerMiddle;

  @NonNull
  public final FormTextView editUsername;

  @NonNull
  public final ImageView imgUserAvatar;

  @NonNull
  public final LinearLayout layoutUserAvatar;

  @NonNull
  public final Toolbar titleBar;

  @NonNull
  public final FormTextView txtBirthday;

  @NonNull
  public final FormTextView txtGender;

  @NonNull
  public final FormTextView txtHeight;

  @NonNull
  public final TextView txtHint;

  @NonNull
  public final TextView txtSkip;

  @NonNull
  public final TextView txtTitle;

  /**
   * Written by the subclass's setVm and read back by getVm; it stays null until a view model is
   * set, so getVm can return null.
   */
  @Bindable
  protected BodyInfoViewModel mVm;

  /**
   * Receives each view already resolved from the inflated tree; _localFieldCount tells the base
   * class how many observable sources the subclass may register.
   */
  protected ActivityBodyInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnEnsure, View dividerMiddle, FormTextView editUsername, ImageView imgUserAvatar,
      LinearLayout layoutUserAvatar, Toolbar titleBar, FormTextView txtBirthday,
      FormTextView txtGender, FormTextView txtHeight, TextView txtHint, TextView txtSkip,
      TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEnsure = btnEnsure;
    this.dividerMiddle = dividerMiddle;
    this.editUsername = editUsername;
    this.imgUserAvatar = imgUserAvatar;
    this.layoutUserAvatar = layoutUserAvatar;
    this.titleBar = titleBar;
    this.txtBirthday = txtBirthday;
    this.txtGender = txtGender;
    this.txtHeight = txtHeight;
    this.txtHint = txtHint;
    this.txtSkip = txtSkip;
    this.txtTitle = txtTitle;
  }

  public abstract void setVm(@Nullable BodyInfoViewModel vm);

  @Nullable
  public BodyInfoViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityBodyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBodyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_body_info and returns the matching binding
    // subclass; when attachToRoot is false, root only supplies layout parameters and the view is
    // not added to it.
    return ViewDataBinding.<ActivityBodyInfoBinding>inflateInternal(inflater, R.layout.activity_body_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBodyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBodyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root that the caller must add to a
    // hierarchy itself.
    return ViewDataBinding.<ActivityBodyInfoBinding>inflateInternal(inflater, R.layout.activity_body_info, null, false, component);
  }

  public static ActivityBodyInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBodyInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from activity_body_info, since the lookup
    // is keyed by that layout id.
    return (ActivityBodyInfoBinding)bind(component, view, R.layout.activity_body_info);
  }
}
