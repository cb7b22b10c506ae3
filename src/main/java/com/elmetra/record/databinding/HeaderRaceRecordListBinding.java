/*
 * Declares the typed view handle for the race list header and the static ways to obtain one: the
 * inflate overloads create the views from header_race_record_list, and the bind overloads wrap a
 * view that is already inflated. Every overload ends in ViewDataBinding.inflateInternal or bind
 * with a component, DataBindingUtil's default one when the caller passes none. The subclass
 * supplies setStatistic and the pass that writes the bean into the text views.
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
import com.elmetra.record.other.list.bean.StatisticsToHeaderBean;

/**
 * Binding for header_race_record_list: the row under the race list banner with the title, the
 * record count and the flag icon that explains the record flags. statistic is the only bindable
 * variable.
 */
public abstract class HeaderRaceRecordListBinding extends ViewDataBinding {
  /**
   * The three view fields are assigned once in the constructor from the subclass's mapped views
   * and never reassigned.
   */
  @NonNull
  public final ImageView flagIcon;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtTotalCount;

  /**
   * Last value given to setStatistic, null until one is set; only the subclass writes it, and
   * getStatistic returns it as stored.
   */
  @Bindable
  protected com.elmetra.record.other.list.bean.StatisticsToHeaderBean mStatistic;

  /**
   * _localFieldCount is how many observable sub-bindings the subclass tracks; the header
   * implementation passes 0.
   */
  protected HeaderRaceRecordListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView flagIcon,
      TextView txtTitle,
      TextView txtTotalCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flagIcon = flagIcon;
    this.txtTitle = txtTitle;
    this.txtTotalCount = txtTotalCount;
  }

  /**
   * The views do not change inside this call: the implementation marks the value dirty, and the
   * text is written at the next binding pass.
   */
  public abstract void setStatistic(@Nullable com.elmetra.record.other.list.bean.StatisticsToHeaderBean statistic);

  @Nullable
  public com.elmetra.record.other.list.bean.StatisticsToHeaderBean getStatistic() {
    return mStatistic;
  }

  @NonNull
  public static HeaderRaceRecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent returns null unless a default component has been set on DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.header_race_record_list, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static HeaderRaceRecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HeaderRaceRecordListBinding>inflateInternal(inflater, R.layout.header_race_record_list, root, attachToRoot, component);
  }

  @NonNull
  public static HeaderRaceRecordListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params are applied and the root is not
    // attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.header_race_record_list, null, false, component)
   */
  @NonNull
  @Deprecated
  public static HeaderRaceRecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HeaderRaceRecordListBinding>inflateInternal(inflater, R.layout.header_race_record_list, null, false, component);
  }

  public static HeaderRaceRecordListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static HeaderRaceRecordListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a header_race_record_list layout.
    return (HeaderRaceRecordListBinding)bind(component, view, R.layout.header_race_record_list);
  }
}
