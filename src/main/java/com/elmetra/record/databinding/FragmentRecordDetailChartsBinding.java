/*
 * Abstract base that holds the six views and the static entry points. The inflate overloads
 * without a component pass DataBindingUtil's default component to the deprecated Object overloads,
 * which call ViewDataBinding.inflateInternal with this layout's id. bind follows the same path
 * through the inherited static bind. Callers reach the containers through these fields, since the
 * layout binds no data.
 */
package com.elmetra.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elmetra.record.R;
import com.elmetra.record.widget.PaddingNestScrollView;

/**
 * Binding for fragment_record_detail_charts: the scrolling sheet of the outdoor record detail that
 * lies over the map. Its content starts 300dp down so the map shows above it; the header card, the
 * pace card and the charts are added into the containers by RecordChartFragment. No variables.
 */
public abstract class FragmentRecordDetailChartsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final FrameLayout layoutHeader;

  @NonNull
  public final FrameLayout layoutPace;

  @NonNull
  public final RecyclerView recyclerViewCharts;

  @NonNull
  public final RecyclerView recyclerViewPace;

  /**
   * scrollView has the app's PaddingNestScrollView type, so callers reach that class's own methods
   * through this field without a cast.
   */
  @NonNull
  public final PaddingNestScrollView scrollView;

  /**
   * Parameters come in alphabetical order of field name. The subclass fills them from slots 2, 3,
   * 4, 6, 5 and 1. Two FrameLayout and two RecyclerView parameters share types, so a swapped pair
   * would still compile.
   */
  protected FragmentRecordDetailChartsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutContent,
      FrameLayout layoutHeader,
      FrameLayout layoutPace,
      RecyclerView recyclerViewCharts,
      RecyclerView recyclerViewPace,
      PaddingNestScrollView scrollView) {
    // Passes the watched-field count up before the views are stored; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutContent = layoutContent;
    this.layoutHeader = layoutHeader;
    this.layoutPace = layoutPace;
    this.recyclerViewCharts = recyclerViewCharts;
    this.recyclerViewPace = recyclerViewPace;
    this.scrollView = scrollView;
  }

  @NonNull
  public static FragmentRecordDetailChartsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_record_detail_charts, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentRecordDetailChartsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentRecordDetailChartsBinding>inflateInternal(inflater, R.layout.fragment_record_detail_charts, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRecordDetailChartsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent's layout parameters are applied to the root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_record_detail_charts, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentRecordDetailChartsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false are passed, which keeps the view detached.
    return ViewDataBinding.<FragmentRecordDetailChartsBinding>inflateInternal(inflater, R.layout.fragment_record_detail_charts, null, false, component);
  }

  public static FragmentRecordDetailChartsBinding bind(@NonNull View view) {
    // Binds a view that is already inflated instead of creating one; the view is expected to come
    // from fragment_record_detail_charts.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentRecordDetailChartsBinding bind(@NonNull View view, @Nullable Object component) {
    // The three-argument bind called here is ViewDataBinding's static method; the cast narrows its
    // result to this type.
    return (FragmentRecordDetailChartsBinding)bind(component, view, R.layout.fragment_record_detail_charts);
  }
}
