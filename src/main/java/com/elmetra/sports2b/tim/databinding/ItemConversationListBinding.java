/*
 * Declares the typed binding for the item_conversation_list layout. It holds the logo image and
 * the name, message and time text views, plus the conversation bean and click handler variables
 * that the layout's expressions read. The setters are abstract, so the concrete subclass decides
 * how each assignment schedules a view refresh, while the getters only return the stored fields.
 * The static inflate and bind methods either inflate that layout or attach to a view already
 * inflated from it.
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
import com.elmetra.sports2b.tim.conversation.ConversationBean;
import com.elmetra.sports2b.tim.conversation.OnConversationEventHandler;

public abstract class ItemConversationListBinding extends ViewDataBinding {
  /**
   * View references are final and set once by the constructor, so outside code can read them but
   * never swap a view.
   */
  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final TextView txtMessage;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtTime;

  /**
   * Written only through the abstract setters, which also mark the binding dirty; assigning these
   * fields directly would leave the views stale.
   */
  @Bindable
  protected ConversationBean mConversation;

  @Bindable
  protected OnConversationEventHandler mHandler;

  protected ItemConversationListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgLogo, TextView txtMessage, TextView txtName, TextView txtTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgLogo = imgLogo;
    this.txtMessage = txtMessage;
    this.txtName = txtName;
    this.txtTime = txtTime;
  }

  public abstract void setConversation(@Nullable ConversationBean conversation);

  @Nullable
  public ConversationBean getConversation() {
    return mConversation;
  }

  public abstract void setHandler(@Nullable OnConversationEventHandler handler);

  @Nullable
  public OnConversationEventHandler getHandler() {
    return mHandler;
  }

  @NonNull
  public static ItemConversationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; with attachToRoot false the parent only supplies layout
    // parameters and the caller adds the root itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemConversationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemConversationListBinding>inflateInternal(inflater, R.layout.item_conversation_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemConversationListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemConversationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root gets no layout parameters from any container.
    return ViewDataBinding.<ItemConversationListBinding>inflateInternal(inflater, R.layout.item_conversation_list, null, false, component);
  }

  public static ItemConversationListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemConversationListBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to a view that must have been inflated from item_conversation_list.
    return (ItemConversationListBinding)bind(component, view, R.layout.item_conversation_list);
  }
}
