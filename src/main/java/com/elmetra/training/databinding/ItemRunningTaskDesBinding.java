/*
 * Holds the stepBean variable of the running-task description item. It also provides the static
 * factories that inflate the item_running_task_des layout or bind an existing view to it. No view
 * fields are exposed, so callers change the item only through setStepBean, which a subclass
 * implements. Overloads without a component pass DataBindingUtil's default component.
 */
package com.elmetra.training.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elmetra.training.R;
import com.elmetra.training.overview.running.RunningTaskStepBean;

public abstract class ItemRunningTaskDesBinding extends ViewDataBinding {
  /**
   * Written by the subclass's setStepBean, which also marks the binding dirty. getStepBean returns
   * the value as stored.
   */
  @Bindable
  protected RunningTaskStepBean mStepBean;

  protected ItemRunningTaskDesBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setStepBean(@Nullable RunningTaskStepBean StepBean);

  @Nullable
  public RunningTaskStepBean getStepBean() {
    return mStepBean;
  }

  @NonNull
  public static ItemRunningTaskDesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRunningTaskDesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRunningTaskDesBinding>inflateInternal(inflater, R.layout.item_running_task_des, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRunningTaskDesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRunningTaskDesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<ItemRunningTaskDesBinding>inflateInternal(inflater, R.layout.item_running_task_des, null, false, component);
  }

  public static ItemRunningTaskDesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRunningTaskDesBinding bind(@NonNull View view, @Nullable Object component) {
    // bind receives the item_running_task_des layout id, and its result is cast to this binding
    // type.
    return (ItemRunningTaskDesBinding)bind(component, view, R.layout.item_running_task_des);
  }
}
