/*
 * Declares the action row's name and value views and its actionBean variable, with static inflate
 * and bind entry points for item_training_action. Component-less overloads pass DataBindingUtil's
 * default component into the Object-typed ones, which call ViewDataBinding's internal helpers.
 * Writing the views when a new bean arrives is left to the concrete subclass.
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

import com.elmetra.devices.bean.ActionBean;
import com.elmetra.record.R;

/**
 * Binding for item_training_action: one action of a finished training, its name and its formatted
 * value. actionBean is the only bindable variable.
 */
public abstract class ItemTrainingActionBinding extends ViewDataBinding {
  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtValue;

  @Bindable
  protected com.elmetra.devices.bean.ActionBean mActionBean;

  /**
   * The two views come already cast; txtName precedes txtValue in the list, so the subclass must
   * pass its slots in that order.
   */
  protected ItemTrainingActionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView txtName,
      TextView txtValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtName = txtName;
    this.txtValue = txtValue;
  }

  /**
   * The subclass stores the bean and schedules a rebind, so the texts change on the next pass
   * rather than inside this call.
   */
  public abstract void setActionBean(@Nullable com.elmetra.devices.bean.ActionBean actionBean);

  @Nullable
  public com.elmetra.devices.bean.ActionBean getActionBean() {
    // Null until a bean has been set; it reflects the bean, not the text currently shown.
    return mActionBean;
  }

  @NonNull
  public static ItemTrainingActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_training_action, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemTrainingActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_training_action and returns the binding the library built for it, typed as
    // this class.
    return ViewDataBinding.<ItemTrainingActionBinding>inflateInternal(inflater, R.layout.item_training_action, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTrainingActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_training_action, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemTrainingActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Builds a detached row: no parent, so no parent layout parameters and no attachment.
    return ViewDataBinding.<ItemTrainingActionBinding>inflateInternal(inflater, R.layout.item_training_action, null, false, component);
  }

  public static ItemTrainingActionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemTrainingActionBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to a tree already inflated from item_training_action; the layout id selects the
    // binding class.
    return (ItemTrainingActionBinding)bind(component, view, R.layout.item_training_action);
  }
}
