/*
 * Declares the week row's three views and its weekBean variable, along with the static inflate and
 * bind entry points that yield one. Calls without a component fall through to DataBindingUtil's
 * default; the Object-typed overloads hand the layout id item_step_for_week to ViewDataBinding's
 * internal helpers. Reacting to a new bean is left to the concrete subclass; this class only
 * stores references and the bean.
 */
package com.elmetra.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elmetra.record.R;
import com.elmetra.record.stepcount.WeekStepBean;
import com.elmetra.record.widget.StepCountChart;

/**
 * Binding for item_step_for_week: the summary row of one week of steps, its date range, total and
 * per-day chart. weekBean is the only bindable variable.
 */
public abstract class ItemStepForWeekBinding extends ViewDataBinding {
  @NonNull
  public final TextView txtStepCount;

  @NonNull
  public final TextView txtTime;

  @NonNull
  public final StepCountChart weekChart;

  @Bindable
  protected com.elmetra.record.stepcount.WeekStepBean mWeekBean;

  /**
   * Parameters follow alphabetical order, not layout order, so the subclass maps its array slots
   * to them one by one.
   */
  protected ItemStepForWeekBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView txtStepCount,
      TextView txtTime,
      StepCountChart weekChart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtStepCount = txtStepCount;
    this.txtTime = txtTime;
    this.weekChart = weekChart;
  }

  public abstract void setWeekBean(@Nullable com.elmetra.record.stepcount.WeekStepBean weekBean);

  @Nullable
  public com.elmetra.record.stepcount.WeekStepBean getWeekBean() {
    // The last bean passed to setWeekBean, null until then.
    return mWeekBean;
  }

  @NonNull
  public static ItemStepForWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root still supplies layout parameters, so the row measures as a
    // child of that parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_step_for_week, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemStepForWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemStepForWeekBinding>inflateInternal(inflater, R.layout.item_step_for_week, root, attachToRoot, component);
  }

  @NonNull
  public static ItemStepForWeekBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_step_for_week, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemStepForWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach false yields a detached row whose root carries no parent layout
    // parameters.
    return ViewDataBinding.<ItemStepForWeekBinding>inflateInternal(inflater, R.layout.item_step_for_week, null, false, component);
  }

  public static ItemStepForWeekBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemStepForWeekBinding bind(@NonNull View view, @Nullable Object component) {
    // Reuses a tree already inflated from item_step_for_week; the layout id decides which binding
    // class is built.
    return (ItemStepForWeekBinding)bind(component, view, R.layout.item_step_for_week);
  }
}
