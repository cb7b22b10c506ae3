/*
 * Declares the typed view holder for the race record list layout. It exposes the app bar,
 * collapsing toolbar, refresh layout, recycler view and the included title-bar binding as final
 * fields, and two bindable variables, floatingViewVisible and statistic. The setters are abstract,
 * so callers get an instance through the static inflate or bind methods, which resolve to a
 * concrete subclass for R.layout.activity_race_record_list. The getters just return the last
 * values stored by those setters.
 */
package com.elmetra.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elmetra.corelab.databinding.TitleBarSimpleBinding;
import com.elmetra.record.R;
import com.elmetra.record.other.list.bean.StatisticsToHeaderBean;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class ActivityRaceRecordListBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TitleBarSimpleBinding titleBar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  /**
   * Boxed so that null is a legal value; the subclass unboxes it with null treated as false, which
   * hides the total-count view.
   */
  @Bindable
  protected Boolean mFloatingViewVisible;

  /**
   * Null is allowed; the subclass then clears the header texts and image and sets a null title.
   */
  @Bindable
  protected StatisticsToHeaderBean mStatistic;

  protected ActivityRaceRecordListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, RecyclerView recyclerView, SmartRefreshLayout refreshLayout,
      TitleBarSimpleBinding titleBar, CollapsingToolbarLayout toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.titleBar = titleBar;
    // Links the included title-bar binding to this binding as its container, so it is handled as
    // part of this binding rather than on its own.
    setContainedBinding(this.titleBar);
    this.toolbarLayout = toolbarLayout;
  }

  public abstract void setFloatingViewVisible(@Nullable Boolean floatingViewVisible);

  @Nullable
  public Boolean getFloatingViewVisible() {
    return mFloatingViewVisible;
  }

  public abstract void setStatistic(@Nullable StatisticsToHeaderBean statistic);

  @Nullable
  public StatisticsToHeaderBean getStatistic() {
    return mStatistic;
  }

  @NonNull
  public static ActivityRaceRecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component; with attachToRoot false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRaceRecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRaceRecordListBinding>inflateInternal(inflater, R.layout.activity_race_record_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRaceRecordListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRaceRecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the returned root gets no parent layout
    // parameters.
    return ViewDataBinding.<ActivityRaceRecordListBinding>inflateInternal(inflater, R.layout.activity_race_record_list, null, false, component);
  }

  public static ActivityRaceRecordListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRaceRecordListBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view of this layout; the cast relies on the layout id resolving to
    // this binding class.
    return (ActivityRaceRecordListBinding)bind(component, view, R.layout.activity_race_record_list);
  }
}
