/*
 * Declares the typed views and three bindable variables of activity_ask_for_leave. The setters are
 * left to ActivityAskForLeaveBindingImpl, which records what changed and rebinds. Every inflate
 * and bind overload ends in ViewDataBinding with this layout id, using DataBindingUtil's default
 * component unless one is passed.
 */
package com.elmetra.training.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.elmetra.corelab.view.CommonShapeButton;
import com.elmetra.training.R;
import com.elmetra.training.overview.leave.OnAskForLeaveEventHandler;

/**
 * Base for the ask-for-leave screen: close button, title and subtitle, the 1-3 day choice and the save button.
 */
public abstract class ActivityAskForLeaveBinding extends ViewDataBinding {
  /**
   * Each view field is filled once in the constructor and never reassigned.
   */
  @NonNull
  public final RadioButton btnOneDay;

  @NonNull
  public final CommonShapeButton btnSave;

  @NonNull
  public final RadioButton btnThreeDay;

  @NonNull
  public final RadioButton btnTwoDay;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView txtSubTitle;

  @NonNull
  public final TextView txtTitle;

  /**
   * Bindable state held here but written only by the subclass setters; the getters below just
   * return it.
   */
  @Bindable
  protected OnAskForLeaveEventHandler mHandler;

  @Bindable
  protected String mTitle;

  @Bindable
  protected String mSubTitle;

  /**
   * _localFieldCount tells the base how many observable values the subclass watches.
   */
  protected ActivityAskForLeaveBinding(Object _bindingComponent, View _root, int _localFieldCount, RadioButton btnOneDay, CommonShapeButton btnSave, RadioButton btnThreeDay, RadioButton btnTwoDay, ImageView imgClose, RadioGroup radioGroup, TextView txtSubTitle, TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOneDay = btnOneDay;
    this.btnSave = btnSave;
    this.btnThreeDay = btnThreeDay;
    this.btnTwoDay = btnTwoDay;
    this.imgClose = imgClose;
    this.radioGroup = radioGroup;
    this.txtSubTitle = txtSubTitle;
    this.txtTitle = txtTitle;
  }

  /**
   * Implemented by ActivityAskForLeaveBindingImpl, which stores the handler and schedules a
   * rebind.
   */
  public abstract void setHandler(@Nullable OnAskForLeaveEventHandler Handler);

  @Nullable
  public OnAskForLeaveEventHandler getHandler() {
    return mHandler;
  }

  public abstract void setTitle(@Nullable String Title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setSubTitle(@Nullable String SubTitle);

  @Nullable
  public String getSubTitle() {
    return mSubTitle;
  }

  @NonNull
  public static ActivityAskForLeaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated root is added to root; with false, root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAskForLeaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAskForLeaveBinding>inflateInternal(inflater, R.layout.activity_ask_for_leave, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAskForLeaveBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller adds the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAskForLeaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAskForLeaveBinding>inflateInternal(inflater, R.layout.activity_ask_for_leave, null, false, component);
  }

  public static ActivityAskForLeaveBinding bind(@NonNull View view) {
    // Binds a view inflated elsewhere, with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAskForLeaveBinding bind(@NonNull View view, @Nullable Object component) {
    // The view has to be the root of a activity_ask_for_leave layout.
    return (ActivityAskForLeaveBinding)bind(component, view, R.layout.activity_ask_for_leave);
  }
}
