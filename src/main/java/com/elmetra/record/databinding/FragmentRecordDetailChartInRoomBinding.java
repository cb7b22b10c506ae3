/*
 * Abstract base that holds the three views and the static entry points. The inflate overloads
 * without a component pass DataBindingUtil's default component to the deprecated Object overloads,
 * which call ViewDataBinding.inflateInternal with this layout's id. The bind pair works the same
 * way: the one-argument form adds the default component, and the two-argument form calls the
 * inherited bind with this layout's id and casts the result.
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

/**
 * Binding for fragment_record_detail_chart_in_room: the scrolling page of the indoor record detail,
 * the header card above the charts. InRoomRecordChartFragment adds the header into layoutHeader.
 * No variables.
 */
public abstract class FragmentRecordDetailChartInRoomBinding extends ViewDataBinding {
  /**
   * All three view fields are final and assigned once in the constructor, so none can be replaced
   * after inflation.
   */
  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final FrameLayout layoutHeader;

  @NonNull
  public final RecyclerView recyclerViewCharts;

  /**
   * _localFieldCount goes straight to the base class and is the number of observable fields the
   * subclass watches.
   */
  protected FragmentRecordDetailChartInRoomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutContent,
      FrameLayout layoutHeader,
      RecyclerView recyclerViewCharts) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutContent = layoutContent;
    this.layoutHeader = layoutHeader;
    this.recyclerViewCharts = recyclerViewCharts;
  }

  @NonNull
  public static FragmentRecordDetailChartInRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which is null unless one has been set; inflation
    // proceeds either way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_record_detail_chart_in_room, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentRecordDetailChartInRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentRecordDetailChartInRoomBinding>inflateInternal(inflater, R.layout.fragment_record_detail_chart_in_room, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRecordDetailChartInRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the four-argument form with a null parent and no attachment, so no parent's layout
    // parameters are applied to the root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_record_detail_chart_in_room, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentRecordDetailChartInRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentRecordDetailChartInRoomBinding>inflateInternal(inflater, R.layout.fragment_record_detail_chart_in_room, null, false, component);
  }

  public static FragmentRecordDetailChartInRoomBinding bind(@NonNull View view) {
    // Binds a view that is already inflated instead of creating one; the view is expected to come
    // from fragment_record_detail_chart_in_room.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentRecordDetailChartInRoomBinding bind(@NonNull View view, @Nullable Object component) {
    // The three-argument bind called here is ViewDataBinding's static method, not this class's
    // overload; the cast narrows its result to this type.
    return (FragmentRecordDetailChartInRoomBinding)bind(component, view, R.layout.fragment_record_detail_chart_in_room);
  }
}
