/*
 * Declares the views and the bindable title of the equipment list card: a ConstraintLayout root
 * and a RecyclerView. The subclass pushes the title into an included header. Instances come from
 * inflate, which builds R.layout.card_equipment_list, or from bind on a view already inflated from
 * it.
 */
package com.elmetra.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elmetra.record.R;

public abstract class CardEquipmentListBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout layoutEquipment;

  @NonNull
  public final RecyclerView recyclerViewEquipment;

  /**
   * Backing field for the title. Set it through setTitle so the change is flagged and shown on the
   * next rebind.
   */
  @Bindable
  protected String mTitle;

  /**
   * The views arrive already cast from the bindings array. The subclass passes 0 observable slots.
   */
  protected CardEquipmentListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout layoutEquipment, RecyclerView recyclerViewEquipment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutEquipment = layoutEquipment;
    this.recyclerViewEquipment = recyclerViewEquipment;
  }

  /**
   * A null title is forwarded to the header as null.
   */
  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @NonNull
  public static CardEquipmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardEquipmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The returned binding's root is the inflated card, whether or not it is attached to root.
    return ViewDataBinding.<CardEquipmentListBinding>inflateInternal(inflater, R.layout.card_equipment_list, root, attachToRoot, component);
  }

  @NonNull
  public static CardEquipmentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardEquipmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CardEquipmentListBinding>inflateInternal(inflater, R.layout.card_equipment_list, null, false, component);
  }

  /**
   * Valid only for a view inflated from R.layout.card_equipment_list.
   */
  public static CardEquipmentListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardEquipmentListBinding bind(@NonNull View view, @Nullable Object component) {
    return (CardEquipmentListBinding)bind(component, view, R.layout.card_equipment_list);
  }
}
