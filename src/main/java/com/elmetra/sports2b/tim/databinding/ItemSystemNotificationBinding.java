/*
 * Declares the typed binding for the item_system_notification layout: final references to a
 * divider, an image, and content, detail and timeline text views, plus three bindable variables,
 * namely a timeline string, a push content bean and a click handler. The setters are abstract, so
 * the concrete subclass can flag each change for a rebind, while the getters only return the
 * stored fields. The static inflate and bind methods create the binding from the layout or from a
 * view already inflated from it.
 */
package com.elmetra.sports2b.tim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elmetra.sports2b.tim.R;
import com.elmetra.sports2b.tim.notification.OnNotificationEventHandler;
import com.elmetra.sports2b.tim.push.PushContentBean;

public abstract class ItemSystemNotificationBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imgConvert;

  @NonNull
  public final TextView txtContent;

  @NonNull
  public final TextView txtDetail;

  @NonNull
  public final TextView txtTimeline;

  /**
   * Written only through the abstract setters; assigning these fields directly would skip the
   * dirty marking and leave the views stale.
   */
  @Bindable
  protected String mTimeline;

  @Bindable
  protected PushContentBean mContent;

  @Bindable
  protected OnNotificationEventHandler mHandler;

  protected ItemSystemNotificationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View divider, ImageView imgConvert, TextView txtContent,
      TextView txtDetail, TextView txtTimeline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.imgConvert = imgConvert;
    this.txtContent = txtContent;
    this.txtDetail = txtDetail;
    this.txtTimeline = txtTimeline;
  }

  public abstract void setTimeline(@Nullable String timeline);

  @Nullable
  public String getTimeline() {
    return mTimeline;
  }

  public abstract void setContent(@Nullable PushContentBean content);

  @Nullable
  public PushContentBean getContent() {
    return mContent;
  }

  public abstract void setHandler(@Nullable OnNotificationEventHandler handler);

  @Nullable
  public OnNotificationEventHandler getHandler() {
    return mHandler;
  }

  @NonNull
  public static ItemSystemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; a root with attachToRoot false lends its layout
    // parameters without adding the row to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSystemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSystemNotificationBinding>inflateInternal(inflater, R.layout.item_system_notification, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSystemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSystemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root gets no container layout parameters and is not attached.
    return ViewDataBinding.<ItemSystemNotificationBinding>inflateInternal(inflater, R.layout.item_system_notification, null, false, component);
  }

  public static ItemSystemNotificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSystemNotificationBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from item_system_notification, since the lookup is keyed by that layout
    // id.
    return (ItemSystemNotificationBinding)bind(component, view, R.layout.item_system_notification);
  }
}
