/*
 * Declares the one typed view and the bindable handler of header_plan_hisotry_none_running.
 * setHandler is abstract, so the subclass decides how the handler reaches the views. The inflate
 * and bind overloads all go through ViewDataBinding with this layout id, using DataBindingUtil's
 * default component unless one is given.
 */
package com.elmetra.training.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.elmetra.training.R;
import com.elmetra.training.history.OnHistoryEventHandler;

/**
 * Base for the plan history header shown when no plan is running; a click goes to the handler.
 */
public abstract class HeaderPlanHisotryNoneRunningBinding extends ViewDataBinding {
  @NonNull
  public final TextView txtMsg;

  /**
   * Returned by getHandler; only the subclass setter assigns it.
   */
  @Bindable
  protected OnHistoryEventHandler mHandler;

  protected HeaderPlanHisotryNoneRunningBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView txtMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtMsg = txtMsg;
  }

  public abstract void setHandler(@Nullable OnHistoryEventHandler Handler);

  @Nullable
  public OnHistoryEventHandler getHandler() {
    return mHandler;
  }

  @NonNull
  public static HeaderPlanHisotryNoneRunningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the header is added to root; with false, root only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderPlanHisotryNoneRunningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The deprecated overloads hold the explicit-component path that the other overloads delegate
    // to.
    return ViewDataBinding.<HeaderPlanHisotryNoneRunningBinding>inflateInternal(inflater, R.layout.header_plan_hisotry_none_running, root, attachToRoot, component);
  }

  @NonNull
  public static HeaderPlanHisotryNoneRunningBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the header comes back detached for the caller to add.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderPlanHisotryNoneRunningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HeaderPlanHisotryNoneRunningBinding>inflateInternal(inflater, R.layout.header_plan_hisotry_none_running, null, false, component);
  }

  public static HeaderPlanHisotryNoneRunningBinding bind(@NonNull View view) {
    // Binds a header already inflated, with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HeaderPlanHisotryNoneRunningBinding bind(@NonNull View view, @Nullable Object component) {
    // The view has to be the root of a header_plan_hisotry_none_running layout.
    return (HeaderPlanHisotryNoneRunningBinding)bind(component, view, R.layout.header_plan_hisotry_none_running);
  }
}
