/*
 * Declares the checkbox view and two bindable values, a TeamBean and a position, for the
 * item_join_team layout, with factories that inflate the layout or bind an existing view. The
 * setters are abstract and the getters return the stored fields, so the subclass decides how each
 * value reaches the views.
 */
package com.elmetra.sports2b.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elmetra.sports2b.user.R;
import com.elmetra.sports2b.user.bean.TeamBean;

public abstract class ItemJoinTeamBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkbox;

  @Bindable
  protected TeamBean mTeamBean;

  /**
   * Boxed, so it stays null until a position is set.
   */
  @Bindable
  protected Integer mPosition;

  protected ItemJoinTeamBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkbox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkbox = checkbox;
  }

  public abstract void setTeamBean(@Nullable TeamBean teamBean);

  @Nullable
  public TeamBean getTeamBean() {
    return mTeamBean;
  }

  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public Integer getPosition() {
    return mPosition;
  }

  @NonNull
  public static ItemJoinTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemJoinTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Routes through inflateInternal with the item_join_team layout id, so the library returns
    // that layout's concrete binding.
    return ViewDataBinding.<ItemJoinTeamBinding>inflateInternal(inflater, R.layout.item_join_team, root, attachToRoot, component);
  }

  @NonNull
  public static ItemJoinTeamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemJoinTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so no parent layout params apply and the row is left unattached.
    return ViewDataBinding.<ItemJoinTeamBinding>inflateInternal(inflater, R.layout.item_join_team, null, false, component);
  }

  public static ItemJoinTeamBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemJoinTeamBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an item_join_team layout; the cast narrows the binding that the
    // lookup finds.
    return (ItemJoinTeamBinding)bind(component, view, R.layout.item_join_team);
  }
}
