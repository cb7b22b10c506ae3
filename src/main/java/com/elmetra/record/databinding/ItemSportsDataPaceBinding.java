/*
 * Holds the progress bar and number text of the sports data pace item together with its single
 * PaceBean variable, and supplies the ways to obtain the binding. The inflate overloads create the
 * view from R.layout.item_sports_data_pace, attached to a parent or not. The bind overloads wrap
 * an existing view. Each overload ends in a static ViewDataBinding call whose result is cast to
 * this type. How the bean reaches the views is left to the implementation of setPaceBean.
 */
package com.elmetra.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elmetra.record.R;
import com.elmetra.record.other.detail.bean.PaceBean;

public abstract class ItemSportsDataPaceBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView txtNum;

  /**
   * Stored here so getPaceBean can return the last bean passed to the implementing setter.
   */
  @Bindable
  protected PaceBean mPaceBean;

  /**
   * The bar and text arrive already found in the inflated layout and stay final.
   */
  protected ItemSportsDataPaceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, TextView txtNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.txtNum = txtNum;
  }

  /**
   * Null is accepted by the annotation.
   */
  public abstract void setPaceBean(@Nullable PaceBean paceBean);

  @Nullable
  public PaceBean getPaceBean() {
    return mPaceBean;
  }

  @NonNull
  public static ItemSportsDataPaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component DataBindingUtil currently holds.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_sports_data_pace, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemSportsDataPaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSportsDataPaceBinding>inflateInternal(inflater, R.layout.item_sports_data_pace, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSportsDataPaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and unattached, leaving the caller to add the view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_sports_data_pace, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemSportsDataPaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSportsDataPaceBinding>inflateInternal(inflater, R.layout.item_sports_data_pace, null, false, component);
  }

  public static ItemSportsDataPaceBinding bind(@NonNull View view) {
    // Wraps a view inflated elsewhere with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemSportsDataPaceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the library maps this layout id to this type.
    return (ItemSportsDataPaceBinding)bind(component, view, R.layout.item_sports_data_pace);
  }
}
