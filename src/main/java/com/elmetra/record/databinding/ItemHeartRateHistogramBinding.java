/*
 * Declares the typed view handle for the heart-rate histogram rows and the static ways to obtain
 * it for item_heart_rate_histogram, by inflating or by binding an existing view. Its only input is
 * a map from zone key to a triple; the subclass looks up six fixed keys and writes one formatted
 * line into each txtZone view. Overloads without a component pass DataBindingUtil's default one.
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

/**
 * Binding for item_heart_rate_histogram: one row per heart-rate zone with the zone name, the time
 * spent in it (min'sec") and its share in percent. list (zone name to HeartRateHistogramBridge's
 * triple) is the only bindable variable.
 */
public abstract class ItemHeartRateHistogramBinding extends ViewDataBinding {
  /**
   * txtZone1 to txtZone6 each show one fixed map key, in the order the subclass looks them up.
   */
  @NonNull
  public final TextView txtZone1;

  @NonNull
  public final TextView txtZone2;

  @NonNull
  public final TextView txtZone3;

  @NonNull
  public final TextView txtZone4;

  @NonNull
  public final TextView txtZone5;

  @NonNull
  public final TextView txtZone6;

  /**
   * Each triple is printed as first, then third, then second followed by a percent sign, so second
   * is the number shown as the percentage.
   */
  @Bindable
  protected java.util.Map<java.lang.String, kotlin.Triple<java.lang.String, java.lang.Integer, java.lang.String>> mList;

  /**
   * _localFieldCount is 0 because the map is a plain variable, not an observable field: entries
   * changed inside the map after setList do not reach the views until setList or invalidateAll
   * runs again.
   */
  protected ItemHeartRateHistogramBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView txtZone1,
      TextView txtZone2,
      TextView txtZone3,
      TextView txtZone4,
      TextView txtZone5,
      TextView txtZone6) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtZone1 = txtZone1;
    this.txtZone2 = txtZone2;
    this.txtZone3 = txtZone3;
    this.txtZone4 = txtZone4;
    this.txtZone5 = txtZone5;
    this.txtZone6 = txtZone6;
  }

  /**
   * Passing null empties all six rows at the next binding pass.
   */
  public abstract void setList(@Nullable java.util.Map<java.lang.String, kotlin.Triple<java.lang.String, java.lang.Integer, java.lang.String>> list);

  @Nullable
  public java.util.Map<java.lang.String, kotlin.Triple<java.lang.String, java.lang.Integer, java.lang.String>> getList() {
    return mList;
  }

  @NonNull
  public static ItemHeartRateHistogramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent returns null unless a default component has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_heart_rate_histogram, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemHeartRateHistogramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemHeartRateHistogramBinding>inflateInternal(inflater, R.layout.item_heart_rate_histogram, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHeartRateHistogramBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no container layout params are applied and the root stays unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_heart_rate_histogram, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemHeartRateHistogramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemHeartRateHistogramBinding>inflateInternal(inflater, R.layout.item_heart_rate_histogram, null, false, component);
  }

  public static ItemHeartRateHistogramBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemHeartRateHistogramBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an item_heart_rate_histogram layout.
    return (ItemHeartRateHistogramBinding)bind(component, view, R.layout.item_heart_rate_histogram);
  }
}
