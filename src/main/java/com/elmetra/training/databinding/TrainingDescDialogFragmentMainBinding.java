/*
 * Declares the views and the two string variables of the course description dialog layout, plus
 * the static factories that inflate it or attach to an existing view. Every inflate overload ends
 * in inflateInternal with training_desc_dialog_fragment_main, and the shorter overloads pass the
 * default binding component from DataBindingUtil; bind does the same for a view that is already
 * inflated. Subclasses decide how setTitle and setDesc store the value and schedule a rebind,
 * while the getters only return the last stored field.
 */
package com.elmetra.training.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.elmetra.training.R;

/**
 * Base for the full-screen course description dialog: close button, course name, description and the section list.
 */
public abstract class TrainingDescDialogFragmentMainBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleTv;

  /**
   * Holds the last value given to setTitle and stays null until it is set.
   */
  @Bindable
  protected String mTitle;

  @Bindable
  protected String mDesc;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks, and the views are
   * passed in alphabetical order of their ids rather than in their bindings-array order.
   */
  protected TrainingDescDialogFragmentMainBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView closeIv, TextView descTv, RecyclerView recyclerView, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeIv = closeIv;
    this.descTv = descTv;
    this.recyclerView = recyclerView;
    this.titleTv = titleTv;
  }

  public abstract void setTitle(@Nullable String Title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setDesc(@Nullable String Desc);

  @Nullable
  public String getDesc() {
    return mDesc;
  }

  @NonNull
  public static TrainingDescDialogFragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever component is set as the default in DataBindingUtil, so adapters installed
    // there also apply to this layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TrainingDescDialogFragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TrainingDescDialogFragmentMainBinding>inflateInternal(inflater, R.layout.training_desc_dialog_fragment_main, root, attachToRoot, component);
  }

  @NonNull
  public static TrainingDescDialogFragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TrainingDescDialogFragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container.
    return ViewDataBinding.<TrainingDescDialogFragmentMainBinding>inflateInternal(inflater, R.layout.training_desc_dialog_fragment_main, null, false, component);
  }

  public static TrainingDescDialogFragmentMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TrainingDescDialogFragmentMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The view has to be the root of a training_desc_dialog_fragment_main layout.
    return (TrainingDescDialogFragmentMainBinding)bind(component, view, R.layout.training_desc_dialog_fragment_main);
  }
}
