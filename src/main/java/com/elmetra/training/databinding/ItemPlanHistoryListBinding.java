/*
 * Declares the views and bindable variables of the plan-history list item: the action button,
 * three text views, a PlanHistoryBean and an OnHistoryEventHandler. It also provides the static
 * factories that inflate or bind the item_plan_history_list layout. Subclasses implement setPlan
 * and setHandler; the getters only return the stored fields. Each inflate and bind overload
 * without a component forwards to a deprecated overload, passing DataBindingUtil's default
 * component.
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

import com.elmetra.corelab.view.CommonShapeButton;
import com.elmetra.training.R;
import com.elmetra.training.history.OnHistoryEventHandler;
import com.elmetra.training.history.PlanHistoryBean;

public abstract class ItemPlanHistoryListBinding extends ViewDataBinding {
  @NonNull
  public final CommonShapeButton btnAction;

  @NonNull
  public final TextView txtPlanDesc;

  @NonNull
  public final TextView txtPlanDuration;

  @NonNull
  public final TextView txtPlanName;

  /**
   * Set through the subclass's setPlan, which also marks the binding dirty. Assigning this field
   * directly would not request a rebind.
   */
  @Bindable
  protected PlanHistoryBean mPlan;

  /**
   * Read only when a click arrives, so replacing it changes no views.
   */
  @Bindable
  protected OnHistoryEventHandler mHandler;

  protected ItemPlanHistoryListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonShapeButton btnAction, TextView txtPlanDesc, TextView txtPlanDuration,
      TextView txtPlanName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAction = btnAction;
    this.txtPlanDesc = txtPlanDesc;
    this.txtPlanDuration = txtPlanDuration;
    this.txtPlanName = txtPlanName;
  }

  public abstract void setPlan(@Nullable PlanHistoryBean Plan);

  @Nullable
  public PlanHistoryBean getPlan() {
    return mPlan;
  }

  public abstract void setHandler(@Nullable OnHistoryEventHandler Handler);

  @Nullable
  public OnHistoryEventHandler getHandler() {
    return mHandler;
  }

  @NonNull
  public static ItemPlanHistoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPlanHistoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPlanHistoryListBinding>inflateInternal(inflater, R.layout.item_plan_history_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPlanHistoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPlanHistoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy.
    return ViewDataBinding.<ItemPlanHistoryListBinding>inflateInternal(inflater, R.layout.item_plan_history_list, null, false, component);
  }

  public static ItemPlanHistoryListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPlanHistoryListBinding bind(@NonNull View view, @Nullable Object component) {
    // bind receives the item_plan_history_list layout id, and its result is cast to this binding
    // type.
    return (ItemPlanHistoryListBinding)bind(component, view, R.layout.item_plan_history_list);
  }
}
