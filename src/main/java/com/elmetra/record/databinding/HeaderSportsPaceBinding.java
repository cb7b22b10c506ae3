/*
 * Declares the views, two bindable time strings and the factory methods for the pace header
 * layout. The setters are abstract, so the subclass decides how a new time reaches the views. Each
 * static inflate or bind method hands R.layout.header_sports_pace to the data binding library and
 * casts the result to this type.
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

public abstract class HeaderSportsPaceBinding extends ViewDataBinding {
  @NonNull
  public final TextView km;

  @NonNull
  public final TextView txtStatistic1;

  @NonNull
  public final TextView txtStatistic2;

  /**
   * Written only by the subclass setters; each getter returns the last value set, or null if none
   * was set.
   */
  @Bindable
  protected CharSequence mMarathonTime;

  @Bindable
  protected CharSequence mHalfMarathonTime;

  /**
   * Receives the km label and the two statistic views already located by the subclass.
   */
  protected HeaderSportsPaceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView km, TextView txtStatistic1, TextView txtStatistic2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.km = km;
    this.txtStatistic1 = txtStatistic1;
    this.txtStatistic2 = txtStatistic2;
  }

  public abstract void setMarathonTime(@Nullable CharSequence marathonTime);

  @Nullable
  public CharSequence getMarathonTime() {
    return mMarathonTime;
  }

  public abstract void setHalfMarathonTime(@Nullable CharSequence halfMarathonTime);

  @Nullable
  public CharSequence getHalfMarathonTime() {
    return mHalfMarathonTime;
  }

  @NonNull
  public static HeaderSportsPaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderSportsPaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HeaderSportsPaceBinding>inflateInternal(inflater, R.layout.header_sports_pace, root, attachToRoot, component);
  }

  @NonNull
  public static HeaderSportsPaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderSportsPaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the caller must add the returned root to a view hierarchy.
    return ViewDataBinding.<HeaderSportsPaceBinding>inflateInternal(inflater, R.layout.header_sports_pace, null, false, component);
  }

  /**
   * Binds a view already inflated from header_sports_pace instead of inflating a new one.
   */
  public static HeaderSportsPaceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HeaderSportsPaceBinding bind(@NonNull View view, @Nullable Object component) {
    return (HeaderSportsPaceBinding)bind(component, view, R.layout.header_sports_pace);
  }
}
