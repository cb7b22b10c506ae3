/*
 * Declares the typed view holder for the step count layout, exposing its recycler view, refresh
 * layout and sync text view as final fields; the layout has no bindable variables. Instances come
 * from the static inflate and bind methods, which resolve to a concrete subclass for
 * R.layout.activity_step_count using either the default or a given binding component.
 */
package com.elmetra.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elmetra.record.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class ActivityStepCountBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView txtSyncStepCount;

  /**
   * Only stores the views the subclass located; this layout has no included binding to link.
   */
  protected ActivityStepCountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, SmartRefreshLayout refreshLayout, TextView txtSyncStepCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.txtSyncStepCount = txtSyncStepCount;
  }

  @NonNull
  public static ActivityStepCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using the process-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStepCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityStepCountBinding>inflateInternal(inflater, R.layout.activity_step_count, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityStepCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStepCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the root view is returned without parent layout parameters.
    return ViewDataBinding.<ActivityStepCountBinding>inflateInternal(inflater, R.layout.activity_step_count, null, false, component);
  }

  public static ActivityStepCountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStepCountBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing root view of this layout; the cast relies on the layout id resolving to
    // this binding class.
    return (ActivityStepCountBinding)bind(component, view, R.layout.activity_step_count);
  }
}
