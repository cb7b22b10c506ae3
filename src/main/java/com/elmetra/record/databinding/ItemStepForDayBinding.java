/*
 * Holds the view references and the stepBean variable of a day row, plus the static entry points
 * that produce one. inflate builds new views from item_step_for_day, while bind attaches to a view
 * tree already inflated from that layout. The overloads without a component fill in
 * DataBindingUtil's default one and forward to the Object-typed versions, which call
 * ViewDataBinding's internal helpers. The subclass supplies setStepBean and every view update;
 * this class never writes a view.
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
import com.elmetra.record.stepcount.DailyStepBean;
import com.elmetra.record.widget.StepCountChart;

/**
 * Binding for item_step_for_day: one day of the step list, its date, data source, step count,
 * distance, description and hourly chart. stepBean is the only bindable variable.
 */
public abstract class ItemStepForDayBinding extends ViewDataBinding {
  @NonNull
  public final StepCountChart stepChart;

  @NonNull
  public final TextView txtDataSource;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtDistance;

  @NonNull
  public final TextView txtStepCount;

  @NonNull
  public final TextView txtTime;

  @Bindable
  protected com.elmetra.record.stepcount.DailyStepBean mStepBean;

  /**
   * Views arrive already cast and in this parameter order, which is alphabetical rather than
   * layout order, so a subclass must pass each slot to the matching parameter.
   */
  protected ItemStepForDayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StepCountChart stepChart,
      TextView txtDataSource,
      TextView txtDescription,
      TextView txtDistance,
      TextView txtStepCount,
      TextView txtTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stepChart = stepChart;
    this.txtDataSource = txtDataSource;
    this.txtDescription = txtDescription;
    this.txtDistance = txtDistance;
    this.txtStepCount = txtStepCount;
    this.txtTime = txtTime;
  }

  /**
   * The implementation stores the bean and schedules a rebind, so the views change on the next
   * binding pass, not during this call.
   */
  public abstract void setStepBean(@Nullable com.elmetra.record.stepcount.DailyStepBean stepBean);

  @Nullable
  public com.elmetra.record.stepcount.DailyStepBean getStepBean() {
    // Returns the last bean set, or null before any; it reads nothing back from the views.
    return mStepBean;
  }

  @NonNull
  public static ItemStepForDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root lends its layout parameters to the row even when attachToRoot is false; with true the
    // row is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_step_for_day, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemStepForDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemStepForDayBinding>inflateInternal(inflater, R.layout.item_step_for_day, root, attachToRoot, component);
  }

  @NonNull
  public static ItemStepForDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_step_for_day, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemStepForDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the row gets no layout parameters from one and is not attached anywhere.
    return ViewDataBinding.<ItemStepForDayBinding>inflateInternal(inflater, R.layout.item_step_for_day, null, false, component);
  }

  public static ItemStepForDayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemStepForDayBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to build for the given view tree.
    return (ItemStepForDayBinding)bind(component, view, R.layout.item_step_for_day);
  }
}
