/*
 * Holds the three text views of an item_mine_home row and the MineHomeItem bound to it, plus
 * factories that inflate the layout or bind an existing view. The item is kept in mItem for
 * getItem to return. setItem is abstract, so the subclass decides how the item reaches the views
 * and when they refresh. Every factory ends in inflateInternal or bind with
 * R.layout.item_mine_home, and uses the library's default component unless the caller passes one.
 */
package com.elmetra.sports2b.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elmetra.corelab.view.UnreadCountTextView;
import com.elmetra.sports2b.user.R;
import com.elmetra.sports2b.user.home.MineHomeItem;

public abstract class ItemMineHomeBinding extends ViewDataBinding {
  @NonNull
  public final TextView txtItemKey;

  @NonNull
  public final TextView txtItemValue;

  /**
   * Typed as UnreadCountTextView rather than TextView, so callers can reach its own methods
   * without a cast.
   */
  @NonNull
  public final UnreadCountTextView txtRedDot;

  /**
   * Null until setItem is called; getItem returns this field directly.
   */
  @Bindable
  protected MineHomeItem mItem;

  protected ItemMineHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView txtItemKey, TextView txtItemValue, UnreadCountTextView txtRedDot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtItemKey = txtItemKey;
    this.txtItemValue = txtItemValue;
    this.txtRedDot = txtRedDot;
  }

  public abstract void setItem(@Nullable MineHomeItem item);

  @Nullable
  public MineHomeItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemMineHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and delegates to the overload that takes one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMineHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMineHomeBinding>inflateInternal(inflater, R.layout.item_mine_home, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMineHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMineHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed and attachToRoot is false, so the caller must add the root view to a
    // container.
    return ViewDataBinding.<ItemMineHomeBinding>inflateInternal(inflater, R.layout.item_mine_home, null, false, component);
  }

  public static ItemMineHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMineHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an item_mine_home layout; the cast narrows the binding that the
    // lookup finds.
    return (ItemMineHomeBinding)bind(component, view, R.layout.item_mine_home);
  }
}
