/*
 * Declares the view handles and the single bindable variable for the fragment_sedentary_remind
 * layout, along with the static factories that create or attach a binding for it. Callers get an
 * instance from inflate or bind, then pass in a LiveData of DeviceProfileBean through
 * setProfileBean, which a subclass implements. The seven view fields are set once at construction
 * and never reassigned, so they stay valid for the life of the binding.
 */
package com.elmetra.devices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elmetra.devices.R;

/**
 * Binding for fragment_sedentary_remind: the sedentary reminder settings follow a LiveData of DeviceProfileBean.
 */
public abstract class FragmentSedentaryRemindBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Switch switchBreakOnSleep;

  @NonNull
  public final com.elmetra.corelab.widget.FormTextView txtEndTime;

  @NonNull
  public final com.elmetra.corelab.widget.FormTextView txtRemindInterval;

  @NonNull
  public final com.elmetra.corelab.widget.FormTextView txtSedentaryEnable;

  @NonNull
  public final com.elmetra.corelab.widget.FormTextView txtStartTime;

  @NonNull
  public final android.widget.TextView txtSubTitle;

  @NonNull
  public final android.widget.TextView txtTitle1;

  /**
   * Holds the LiveData last passed to setProfileBean, which getProfileBean returns; it stays null
   * until a value is set.
   */
  @Bindable
  protected androidx.lifecycle.LiveData<com.elmetra.devices.bean.DeviceProfileBean> mProfileBean;

  /**
   * Receives views that a subclass has already located, and passes the local field count to
   * ViewDataBinding as the number of observable slots this binding can register.
   */
  protected FragmentSedentaryRemindBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Switch switchBreakOnSleep, com.elmetra.corelab.widget.FormTextView txtEndTime, com.elmetra.corelab.widget.FormTextView txtRemindInterval, com.elmetra.corelab.widget.FormTextView txtSedentaryEnable, com.elmetra.corelab.widget.FormTextView txtStartTime, android.widget.TextView txtSubTitle, android.widget.TextView txtTitle1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.switchBreakOnSleep = switchBreakOnSleep;
    this.txtEndTime = txtEndTime;
    this.txtRemindInterval = txtRemindInterval;
    this.txtSedentaryEnable = txtSedentaryEnable;
    this.txtStartTime = txtStartTime;
    this.txtSubTitle = txtSubTitle;
    this.txtTitle1 = txtTitle1;
  }

  /**
   * Null is accepted by the annotation, so a caller can clear the profile; getProfileBean then
   * returns null.
   */
  public abstract void setProfileBean(@Nullable androidx.lifecycle.LiveData<com.elmetra.devices.bean.DeviceProfileBean> profileBean);

  @Nullable
  public androidx.lifecycle.LiveData<com.elmetra.devices.bean.DeviceProfileBean> getProfileBean() {
    return mProfileBean;
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters and the caller adds the view
   * itself; when it is true, the inflated layout is added to root.
   */
  @NonNull
  public static FragmentSedentaryRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSedentaryRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSedentaryRemindBinding>inflateInternal(inflater, R.layout.fragment_sedentary_remind, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no layout parameters from a container until the
   * caller attaches it.
   */
  @NonNull
  public static FragmentSedentaryRemindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSedentaryRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSedentaryRemindBinding>inflateInternal(inflater, R.layout.fragment_sedentary_remind, null, false, component);
  }

  /**
   * Wraps a view that already holds the fragment_sedentary_remind layout instead of inflating a
   * new one; the cast assumes the view came from that layout.
   */
  public static FragmentSedentaryRemindBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSedentaryRemindBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentSedentaryRemindBinding)bind(component, view, R.layout.fragment_sedentary_remind);
  }
}
