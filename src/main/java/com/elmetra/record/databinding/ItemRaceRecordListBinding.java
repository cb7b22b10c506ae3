/*
 * Holds the view references and the two bindable variables for the race record list item, and
 * offers the ways to create it. Every inflate and bind overload ends in a static ViewDataBinding
 * call with R.layout.item_race_record_list. The result is whatever binding the data binding
 * library maps to that layout, cast to this type. Callers then pass in the record bean and the
 * event handler through the abstract setters, and the implementation decides how the views are
 * updated.
 */
package com.elmetra.record.databinding;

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

import com.elmetra.record.R;
import com.elmetra.record.other.list.bean.RecordBindToItemBean;
import com.elmetra.record.other.list.ui.OnRecordListEventHandler;

/**
 * Base type that callers program against; the subclass fills the view fields and implements the
 * setters.
 */
public abstract class ItemRaceRecordListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final TextView txtCalorie;

  @NonNull
  public final TextView txtDuration;

  @NonNull
  public final TextView txtRaceType;

  @NonNull
  public final TextView txtRate;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtTopLabel;

  /**
   * Receives the item's click events. It is protected so the subclass setter can write it, while
   * callers read it through getHandler.
   */
  @Bindable
  protected OnRecordListEventHandler mHandler;

  @Bindable
  protected RecordBindToItemBean mRecordBean;

  /**
   * The view arguments arrive already found in the inflated layout, so each field is final and set
   * once here. _localFieldCount is passed to the base class unchanged.
   */
  protected ItemRaceRecordListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgIcon, TextView txtCalorie, TextView txtDuration, TextView txtRaceType,
      TextView txtRate, TextView txtTitle, TextView txtTopLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgIcon = imgIcon;
    this.txtCalorie = txtCalorie;
    this.txtDuration = txtDuration;
    this.txtRaceType = txtRaceType;
    this.txtRate = txtRate;
    this.txtTitle = txtTitle;
    this.txtTopLabel = txtTopLabel;
  }

  /**
   * Implementations store the handler and schedule a rebind; null is accepted.
   */
  public abstract void setHandler(@Nullable OnRecordListEventHandler handler);

  @Nullable
  public OnRecordListEventHandler getHandler() {
    return mHandler;
  }

  public abstract void setRecordBean(@Nullable RecordBindToItemBean recordBean);

  @Nullable
  public RecordBindToItemBean getRecordBean() {
    return mRecordBean;
  }

  @NonNull
  public static ItemRaceRecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever default component DataBindingUtil currently holds.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_race_record_list, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemRaceRecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates this item's layout into a binding; with attachToRoot true the new view is added to
    // root.
    return ViewDataBinding.<ItemRaceRecordListBinding>inflateInternal(inflater, R.layout.item_race_record_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRaceRecordListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_race_record_list, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemRaceRecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemRaceRecordListBinding>inflateInternal(inflater, R.layout.item_race_record_list, null, false, component);
  }

  /**
   * Wraps a view that was inflated elsewhere, using the default component.
   */
  public static ItemRaceRecordListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemRaceRecordListBinding bind(@NonNull View view, @Nullable Object component) {
    // Asks the library to bind the existing view as this layout's id; the cast relies on that id
    // mapping to this class.
    return (ItemRaceRecordListBinding)bind(component, view, R.layout.item_race_record_list);
  }
}
