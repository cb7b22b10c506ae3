/*
 * Declares the header panel card. It holds typed references to the root layout, a RecyclerView of
 * panel data, a SpeedColorView and four TextViews, plus one bindable RecordDetailToHeader. The
 * setter is abstract and left to a subclass. Instances come from inflate with
 * R.layout.card_header_panel, or from bind on a view already inflated from it.
 */
package com.elmetra.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elmetra.record.R;
import com.elmetra.record.other.detail.viewmodel.RecordDetailToHeader;
import com.elmetra.record.widget.SpeedColorView;

public abstract class CardHeaderPanelBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout layoutHeader;

  @NonNull
  public final RecyclerView panelData;

  @NonNull
  public final SpeedColorView speedView;

  @NonNull
  public final TextView txtSportType;

  @NonNull
  public final TextView txtStartTime;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtUserName;

  /**
   * Backing field returned by getHeader. It is null until a header is stored.
   */
  @Bindable
  protected RecordDetailToHeader mHeader;

  /**
   * Each view reference is final and assigned once here. _localFieldCount is forwarded so the base
   * class can size its observer slots.
   */
  protected CardHeaderPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout layoutHeader, RecyclerView panelData, SpeedColorView speedView,
      TextView txtSportType, TextView txtStartTime, TextView txtTitle, TextView txtUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutHeader = layoutHeader;
    this.panelData = panelData;
    this.speedView = speedView;
    this.txtSportType = txtSportType;
    this.txtStartTime = txtStartTime;
    this.txtTitle = txtTitle;
    this.txtUserName = txtUserName;
  }

  /**
   * Abstract: the subclass decides how the header is stored and applied. Null is allowed.
   */
  public abstract void setHeader(@Nullable RecordDetailToHeader header);

  @Nullable
  public RecordDetailToHeader getHeader() {
    return mHeader;
  }

  @NonNull
  public static CardHeaderPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; root, if given, supplies the layout params of the inflated card.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardHeaderPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CardHeaderPanelBinding>inflateInternal(inflater, R.layout.card_header_panel, root, attachToRoot, component);
  }

  @NonNull
  public static CardHeaderPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardHeaderPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CardHeaderPanelBinding>inflateInternal(inflater, R.layout.card_header_panel, null, false, component);
  }

  /**
   * The view must be the root of a tree inflated from R.layout.card_header_panel.
   */
  public static CardHeaderPanelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardHeaderPanelBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on that layout id mapping to a subclass of this type.
    return (CardHeaderPanelBinding)bind(component, view, R.layout.card_header_panel);
  }
}
