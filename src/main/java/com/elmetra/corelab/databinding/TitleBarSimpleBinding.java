/*
 * Holds the data binding for the title_bar_simple layout: a toolbar, four action text views and a
 * title text view. Each bound value (visibilities, icons, texts, background, title, title colour,
 * fitsSystemWindows) lives in a protected field that a plain getter returns, while the matching
 * setter is abstract, so a concrete subclass decides how a value reaches the views. Instances come
 * only from the static inflate and bind methods, which all end in ViewDataBinding with
 * R.layout.title_bar_simple. The overloads without a component pass DataBindingUtil's default
 * component.
 */
package com.elmetra.corelab.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elmetra.corelab.R;

/**
 * Abstract, so callers reach a concrete subclass only through the static factories at the end of
 * this class.
 */
public abstract class TitleBarSimpleBinding extends ViewDataBinding {
  /**
   * The view fields are final and set once in the constructor, so they keep pointing at the same
   * views for the binding's lifetime.
   */
  @NonNull
  public final Toolbar titleBar;

  @NonNull
  public final TextView txtActionLeft1;

  @NonNull
  public final TextView txtActionLeft2;

  @NonNull
  public final TextView txtActionRight1;

  @NonNull
  public final TextView txtActionRight2;

  @NonNull
  public final TextView txtTitle;

  /**
   * Visibility values are boxed Integers, so null is a possible value distinct from any visibility
   * constant; getters return it unchanged.
   */
  @Bindable
  protected Integer mLeftAction1Visible;

  @Bindable
  protected Integer mLeftAction2Visible;

  @Bindable
  protected Integer mTitleVisible;

  @Bindable
  protected Integer mRightAction1Visible;

  @Bindable
  protected Integer mRightAction2Visible;

  @Bindable
  protected Drawable mBackground;

  @Bindable
  protected Drawable mIconLeftAction1;

  @Bindable
  protected String mTextLeftAction1;

  @Bindable
  protected Drawable mIconLeftAction2;

  @Bindable
  protected String mTextLeftAction2;

  @Bindable
  protected Drawable mIconRightAction1;

  @Bindable
  protected String mTextRightAction1;

  @Bindable
  protected Drawable mIconRightAction2;

  @Bindable
  protected String mTextRightAction2;

  @Bindable
  protected CharSequence mTitle;

  @Bindable
  protected Integer mTitleColor;

  @Bindable
  protected Boolean mFitsSystemWindows;

  /**
   * The first three arguments go straight to ViewDataBinding, and the remaining ones are the views
   * found in the inflated layout, kept in field order.
   */
  protected TitleBarSimpleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar titleBar, TextView txtActionLeft1, TextView txtActionLeft2, TextView txtActionRight1,
      TextView txtActionRight2, TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.txtActionLeft1 = txtActionLeft1;
    this.txtActionLeft2 = txtActionLeft2;
    this.txtActionRight1 = txtActionRight1;
    this.txtActionRight2 = txtActionRight2;
    this.txtTitle = txtTitle;
  }

  /**
   * Each setter is abstract and is paired with a getter that just returns the protected field, so
   * a getter reflects only what a subclass has written there.
   */
  public abstract void setLeftAction1Visible(@Nullable Integer leftAction1Visible);

  @Nullable
  public Integer getLeftAction1Visible() {
    return mLeftAction1Visible;
  }

  public abstract void setLeftAction2Visible(@Nullable Integer leftAction2Visible);

  @Nullable
  public Integer getLeftAction2Visible() {
    return mLeftAction2Visible;
  }

  public abstract void setTitleVisible(@Nullable Integer titleVisible);

  @Nullable
  public Integer getTitleVisible() {
    return mTitleVisible;
  }

  public abstract void setRightAction1Visible(@Nullable Integer rightAction1Visible);

  @Nullable
  public Integer getRightAction1Visible() {
    return mRightAction1Visible;
  }

  public abstract void setRightAction2Visible(@Nullable Integer rightAction2Visible);

  @Nullable
  public Integer getRightAction2Visible() {
    return mRightAction2Visible;
  }

  /**
   * The background is held as a Drawable, and null is allowed by the annotation.
   */
  public abstract void setBackground(@Nullable Drawable background);

  @Nullable
  public Drawable getBackground() {
    return mBackground;
  }

  public abstract void setIconLeftAction1(@Nullable Drawable iconLeftAction1);

  @Nullable
  public Drawable getIconLeftAction1() {
    return mIconLeftAction1;
  }

  public abstract void setTextLeftAction1(@Nullable String textLeftAction1);

  @Nullable
  public String getTextLeftAction1() {
    return mTextLeftAction1;
  }

  public abstract void setIconLeftAction2(@Nullable Drawable iconLeftAction2);

  @Nullable
  public Drawable getIconLeftAction2() {
    return mIconLeftAction2;
  }

  public abstract void setTextLeftAction2(@Nullable String textLeftAction2);

  @Nullable
  public String getTextLeftAction2() {
    return mTextLeftAction2;
  }

  public abstract void setIconRightAction1(@Nullable Drawable iconRightAction1);

  @Nullable
  public Drawable getIconRightAction1() {
    return mIconRightAction1;
  }

  public abstract void setTextRightAction1(@Nullable String textRightAction1);

  @Nullable
  public String getTextRightAction1() {
    return mTextRightAction1;
  }

  public abstract void setIconRightAction2(@Nullable Drawable iconRightAction2);

  @Nullable
  public Drawable getIconRightAction2() {
    return mIconRightAction2;
  }

  public abstract void setTextRightAction2(@Nullable String textRightAction2);

  @Nullable
  public String getTextRightAction2() {
    return mTextRightAction2;
  }

  /**
   * The title is a CharSequence rather than a String, so styled text can be passed in.
   */
  public abstract void setTitle(@Nullable CharSequence title);

  @Nullable
  public CharSequence getTitle() {
    return mTitle;
  }

  public abstract void setTitleColor(@Nullable Integer titleColor);

  @Nullable
  public Integer getTitleColor() {
    return mTitleColor;
  }

  public abstract void setFitsSystemWindows(@Nullable Boolean fitsSystemWindows);

  @Nullable
  public Boolean getFitsSystemWindows() {
    return mFitsSystemWindows;
  }

  /**
   * Delegates to the four-argument overload with the default binding component, so both paths
   * inflate the same layout.
   */
  @NonNull
  public static TitleBarSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the binding component as a plain Object.
   */
  @Deprecated
  @NonNull
  public static TitleBarSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates title_bar_simple under root and attaches it only when attachToRoot is true; with
    // false, root is used just to size the layout parameters.
    return ViewDataBinding.<TitleBarSimpleBinding>inflateInternal(inflater, R.layout.title_bar_simple, root, attachToRoot, component);
  }

  @NonNull
  public static TitleBarSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the binding component as a plain Object.
   */
  @Deprecated
  @NonNull
  public static TitleBarSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root view belongs to no parent and the
    // caller must add it to a hierarchy.
    return ViewDataBinding.<TitleBarSimpleBinding>inflateInternal(inflater, R.layout.title_bar_simple, null, false, component);
  }

  /**
   * Wraps a view already inflated from title_bar_simple instead of inflating a new one.
   */
  public static TitleBarSimpleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the binding component as a plain Object.
   */
  @Deprecated
  public static TitleBarSimpleBinding bind(@NonNull View view, @Nullable Object component) {
    // The generic bind result is cast to this type, which holds only when the view came from this
    // layout.
    return (TitleBarSimpleBinding)bind(component, view, R.layout.title_bar_simple);
  }
}
