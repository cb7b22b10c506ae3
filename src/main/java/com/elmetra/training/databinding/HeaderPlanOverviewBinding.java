/*
 * Declares the plan overview header binding: the four TextViews of header_plan_overview as final
 * fields, the overviewBean variable, and static factories that inflate or attach that layout.
 * Every factory ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.header_plan_overview, which return the concrete subclass. setOverviewBean is abstract,
 * so that subclass stores the bean and schedules the text updates.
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
import com.elmetra.training.overview.PlanOverviewBean;

/**
 * Base for the plan overview header: plan name, dates, days and task count, and the coach.
 */
public abstract class HeaderPlanOverviewBinding extends ViewDataBinding {
  @NonNull
  public final TextView txtDaysAndCount;

  @NonNull
  public final TextView txtDuration;

  @NonNull
  public final TextView txtPlanName;

  @NonNull
  public final TextView txtTeacher;

  /**
   * Holds the bean last passed to setOverviewBean, which may be newer than what the TextViews show
   * until the pending rebind runs.
   */
  @Bindable
  protected PlanOverviewBean mOverviewBean;

  /**
   * The view arguments come in alphabetical order of their field names, not layout order, so a
   * subclass must map each bindings slot to the right parameter.
   */
  protected HeaderPlanOverviewBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView txtDaysAndCount, TextView txtDuration, TextView txtPlanName, TextView txtTeacher) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtDaysAndCount = txtDaysAndCount;
    this.txtDuration = txtDuration;
    this.txtPlanName = txtPlanName;
    this.txtTeacher = txtTeacher;
  }

  public abstract void setOverviewBean(@Nullable PlanOverviewBean OverviewBean);

  @Nullable
  public PlanOverviewBean getOverviewBean() {
    return mOverviewBean;
  }

  @NonNull
  public static HeaderPlanOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderPlanOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HeaderPlanOverviewBinding>inflateInternal(inflater, R.layout.header_plan_overview, root, attachToRoot, component);
  }

  @NonNull
  public static HeaderPlanOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderPlanOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root gets no layout params from a container until it is
    // added to one.
    return ViewDataBinding.<HeaderPlanOverviewBinding>inflateInternal(inflater, R.layout.header_plan_overview, null, false, component);
  }

  public static HeaderPlanOverviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HeaderPlanOverviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view has to be the root of a header_plan_overview layout.
    return (HeaderPlanOverviewBinding)bind(component, view, R.layout.header_plan_overview);
  }
}
