/*
 * Declares the view fields, four bindable variables and the factory methods for the sport-card
 * header layout, and leaves storing values and redrawing views to a subclass. Each static inflate
 * or bind call passes R.layout.header_sport_card to the data binding library and casts the result
 * back to this type. The setters are abstract, so only the implementing subclass decides how a new
 * handler, action, drawable or title reaches the views; the getters here return the protected
 * fields that the subclass writes.
 */
package com.elmetra.record.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elmetra.record.OnActionClickHandler;
import com.elmetra.record.R;

public abstract class HeaderSportCardBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final TextView txtAction;

  @NonNull
  public final TextView txtTitle;

  /**
   * Backing fields for the bindable variables. Only the subclass setters assign them, so each
   * getter returns the last value set, or null before any set.
   */
  @Bindable
  protected OnActionClickHandler mHandler;

  @Bindable
  protected CharSequence mAction;

  @Bindable
  protected Drawable mDrawable;

  @Bindable
  protected CharSequence mTitle;

  /**
   * Receives the three views already located by the subclass and keeps them as public final
   * fields; the other arguments go unchanged to ViewDataBinding.
   */
  protected HeaderSportCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutHeader, TextView txtAction, TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutHeader = layoutHeader;
    this.txtAction = txtAction;
    this.txtTitle = txtTitle;
  }

  public abstract void setHandler(@Nullable OnActionClickHandler handler);

  @Nullable
  public OnActionClickHandler getHandler() {
    return mHandler;
  }

  public abstract void setAction(@Nullable CharSequence action);

  @Nullable
  public CharSequence getAction() {
    return mAction;
  }

  public abstract void setDrawable(@Nullable Drawable drawable);

  @Nullable
  public Drawable getDrawable() {
    return mDrawable;
  }

  public abstract void setTitle(@Nullable CharSequence title);

  @Nullable
  public CharSequence getTitle() {
    return mTitle;
  }

  @NonNull
  public static HeaderSportCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the library's default binding component, then takes the same path as the
    // four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderSportCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HeaderSportCardBinding>inflateInternal(inflater, R.layout.header_sport_card, root, attachToRoot, component);
  }

  @NonNull
  public static HeaderSportCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderSportCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view to
    // a hierarchy itself.
    return ViewDataBinding.<HeaderSportCardBinding>inflateInternal(inflater, R.layout.header_sport_card, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from header_sport_card instead of inflating a new one.
   */
  public static HeaderSportCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HeaderSportCardBinding bind(@NonNull View view, @Nullable Object component) {
    return (HeaderSportCardBinding)bind(component, view, R.layout.header_sport_card);
  }
}
