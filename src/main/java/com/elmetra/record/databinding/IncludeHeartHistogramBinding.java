/*
 * Declares the progress bar, the number text, two bindable values and the factory methods for the
 * heart histogram row layout. The tint is an optional Integer, and the data is a Triple of two
 * Strings around an Integer. The abstract setters leave storing and applying both values to the
 * subclass, and each static inflate or bind passes R.layout.include_heart_histogram to the data
 * binding library.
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

import kotlin.Triple;

public abstract class IncludeHeartHistogramBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView txtNum;

  /**
   * Both fields are written only by the subclass setters and returned unchanged by the getters;
   * either may be null.
   */
  @Bindable
  protected Integer mProgressTint;

  @Bindable
  protected Triple<String, Integer, String> mData;

  /**
   * Takes the progress bar and the number text already located by the subclass.
   */
  protected IncludeHeartHistogramBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProgressBar progressBar, TextView txtNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.txtNum = txtNum;
  }

  public abstract void setProgressTint(@Nullable Integer progressTint);

  @Nullable
  public Integer getProgressTint() {
    return mProgressTint;
  }

  public abstract void setData(@Nullable Triple<String, Integer, String> data);

  @Nullable
  public Triple<String, Integer, String> getData() {
    return mData;
  }

  @NonNull
  public static IncludeHeartHistogramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default binding component and follows the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeHeartHistogramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeHeartHistogramBinding>inflateInternal(inflater, R.layout.include_heart_histogram, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeHeartHistogramBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeHeartHistogramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent or attachment, so the caller must add the root to a hierarchy.
    return ViewDataBinding.<IncludeHeartHistogramBinding>inflateInternal(inflater, R.layout.include_heart_histogram, null, false, component);
  }

  public static IncludeHeartHistogramBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeHeartHistogramBinding bind(@NonNull View view, @Nullable Object component) {
    return (IncludeHeartHistogramBinding)bind(component, view, R.layout.include_heart_histogram);
  }
}
