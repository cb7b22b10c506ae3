/*
 * Declares the view fields and the single chart bridge variable for the sports data chart item,
 * plus the factories that create it. Every inflate and bind overload ends in a static
 * ViewDataBinding call with R.layout.item_sports_data_chart and casts the result to this type. The
 * implementing class turns a bridge passed to setChartBridge into chart, header and text updates.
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
import com.elmetra.record.other.detail.CustomLineChart;
import com.elmetra.record.other.detail.viewmodel.ChartItemBridge;

public abstract class ItemSportsDataChartBinding extends ViewDataBinding {
  @NonNull
  public final CustomLineChart lineChart;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtStatistic1;

  @NonNull
  public final TextView txtStatistic2;

  /**
   * The only variable of this layout. It is held here so getChartBridge can return what the
   * subclass setter stored.
   */
  @Bindable
  protected ChartItemBridge mChartBridge;

  /**
   * Receives the chart and three text views already found in the inflated layout; they stay final
   * for the life of the binding.
   */
  protected ItemSportsDataChartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomLineChart lineChart, TextView txtDescription, TextView txtStatistic1,
      TextView txtStatistic2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lineChart = lineChart;
    this.txtDescription = txtDescription;
    this.txtStatistic1 = txtStatistic1;
    this.txtStatistic2 = txtStatistic2;
  }

  /**
   * Null is accepted by the annotation.
   */
  public abstract void setChartBridge(@Nullable ChartItemBridge chartBridge);

  @Nullable
  public ChartItemBridge getChartBridge() {
    return mChartBridge;
  }

  @NonNull
  public static ItemSportsDataChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the component DataBindingUtil currently holds.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_sports_data_chart, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemSportsDataChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSportsDataChartBinding>inflateInternal(inflater, R.layout.item_sports_data_chart, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSportsDataChartBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, so the caller must add the root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_sports_data_chart, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemSportsDataChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSportsDataChartBinding>inflateInternal(inflater, R.layout.item_sports_data_chart, null, false, component);
  }

  /**
   * Wraps an already inflated view with the default component.
   */
  public static ItemSportsDataChartBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemSportsDataChartBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the library maps this layout id to this type.
    return (ItemSportsDataChartBinding)bind(component, view, R.layout.item_sports_data_chart);
  }
}
