/*
 * Concrete binding for a conversation list row. Each setter records its variable as a bit in
 * mDirtyFlags and requests a rebind, and executeBindings later consumes those bits to push the
 * bean's name, message, time, avatar and unread badge into the views. A click on the row root goes
 * through a listener built with this binding as its Listener, whose _internalCallbackOnClick
 * forwards the current conversation to the handler. Every read and write of mDirtyFlags sits in a
 * block synchronized on the binding, so a setter on one thread and a rebind on another do not lose
 * bits.
 */
package com.elmetra.sports2b.tim.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elmetra.sports2b.tim.BR;
import com.elmetra.sports2b.tim.R;

public class ItemConversationListBindingImpl extends ItemConversationListBinding implements com.elmetra.sports2b.tim.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final com.elmetra.corelab.view.UnreadCountTextView mboundView2;
    // listeners
    private final android.view.View.OnClickListener mCallback2;

    public ItemConversationListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills an array of six views by their layout
        // tags; this layout needs no included layouts and no id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemConversationListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 0 is the root, 2 the unread badge, and 1, 5, 3 and 4 the logo, message, name and
        // time views handed to the base class; the 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // Clearing the tags removes the layout markers once the views have been picked up.
        this.imgLogo.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.elmetra.corelab.view.UnreadCountTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.txtMessage.setTag(null);
        this.txtName.setTag(null);
        this.txtTime.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.elmetra.sports2b.tim.generated.callback.OnClickListener(this, 1);
        // Starts with only the initial bit set; the 0x5 mask includes that bit, so the first pass
        // fills the conversation views too.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which also replaces the field's all-ones starting value
                // with just the initial bit.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.conversation == variableId) {
            setConversation((com.elmetra.sports2b.tim.conversation.ConversationBean) variable);
        }
        else if (BR.handler == variableId) {
            setHandler((com.elmetra.sports2b.tim.conversation.OnConversationEventHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setConversation(@Nullable com.elmetra.sports2b.tim.conversation.ConversationBean Conversation) {
        this.mConversation = Conversation;
        synchronized(this) {
            // Bit 0x1 makes the next executeBindings recompute every view driven by the
            // conversation.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.conversation);
        super.requestRebind();
    }
    public void setHandler(@Nullable com.elmetra.sports2b.tim.conversation.OnConversationEventHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // No branch of executeBindings tests 0x2, so a new handler refreshes no view; the
            // click callback reads mHandler when the click happens.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, a field change never triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so bits a setter adds during the rebind stay in
        // mDirtyFlags for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence conversationMsg = null;
        java.lang.String conversationTime = null;
        java.lang.String conversationName = null;
        com.elmetra.sports2b.tim.conversation.ConversationBean conversation = mConversation;
        int conversationUnreadCount = 0;
        com.elmetra.sports2b.tim.conversation.OnConversationEventHandler handler = mHandler;
        int safeUnboxConversationUnreadCount = 0;
        java.lang.String stringValueOfConversationUnreadCount = null;
        boolean conversationUnreadCountGreaterThan0 = false;
        java.lang.Object conversationFaceUrl = null;
        boolean conversationFaceUrlEqualsStringIcon_system_logo = false;
        boolean conversationUnreadCountGreaterThan99 = false;

        if ((dirtyFlags & 0x5L) != 0) {



                // A null conversation leaves name, message and time null, the count 0 and faceUrl
                // null, so the badge text becomes "0" and setVisible receives false.
                if (conversation != null) {
                    // read conversation.msg
                    conversationMsg = conversation.getMsg();
                    // read conversation.time
                    conversationTime = conversation.getTime();
                    // read conversation.name
                    conversationName = conversation.getName();
                    // read conversation.unreadCount
                    conversationUnreadCount = conversation.getUnreadCount();
                    // read conversation.faceUrl
                    conversationFaceUrl = conversation.getFaceUrl();
                }


                // read safe_unbox(conversation.unreadCount)
                safeUnboxConversationUnreadCount = androidx.databinding.ViewDataBinding.safeUnbox(conversationUnreadCount);
                // read conversation.faceUrl == "-1"
                conversationFaceUrlEqualsStringIcon_system_logo = ("-1").equals(conversationFaceUrl);
            // Branch bits are ORed into the local copy only, so later blocks of this same pass can
            // test which side was taken.
            if((dirtyFlags& 0x5L) != 0) {
                if(conversationFaceUrlEqualsStringIcon_system_logo) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read safe_unbox(conversation.unreadCount) > 99
                conversationUnreadCountGreaterThan99 = (safeUnboxConversationUnreadCount) > (99);
            // Example: a count of 150 sets 0x40 and skips the conversion below, so the badge shows
            // "..."; a count of 7 sets 0x20 and the badge shows "7".
            if((dirtyFlags& 0x5L) != 0) {
                if(conversationUnreadCountGreaterThan99) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read safe_unbox(conversation.unreadCount) > 0
                conversationUnreadCountGreaterThan0 = (safeUnboxConversationUnreadCount) > (0);
        }
        // Runs only when the count is 99 or less, so the number is turned into text only when it
        // will be shown.
        if ((dirtyFlags & 0x20L) != 0) {



                // read ("")+(safe_unbox(conversation.unreadCount))
                stringValueOfConversationUnreadCount = ("")+(safeUnboxConversationUnreadCount);
        }

        // When faceUrl equals "-1" the icon_system_logo drawable takes its place; any other value,
        // null included, is passed on unchanged.
        if ((dirtyFlags & 0x5L) != 0) {

                // read safe_unbox(conversation.unreadCount) > 99 ? "..." : ("")+(safe_unbox(conversation.unreadCount))
                stringValueOfConversationUnreadCount = ((conversationUnreadCountGreaterThan99) ? ("...") : (stringValueOfConversationUnreadCount));
                // read conversation.faceUrl == "-1" ? @drawable/icon_system_logo : conversation.faceUrl
                conversationFaceUrl = ((conversationFaceUrlEqualsStringIcon_system_logo) ? (getDrawableFromResource(imgLogo, R.drawable.icon_system_logo)) : (conversationFaceUrl));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // setCircleImg gets the resolved source with the icon_avatar_default drawable, the
            // literal 1 and the rgbececec colour; badge text and visibility come from the count
            // above.
            com.elmetra.corelab.utils.CommonBindUtilKt.setCircleImg(this.imgLogo, conversationFaceUrl, getDrawableFromResource(imgLogo, R.drawable.icon_avatar_default), 1, getColorFromResource(imgLogo, R.color.rgbececec));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, stringValueOfConversationUnreadCount);
            com.elmetra.corelab.utils.CommonBindUtilKt.setVisible(this.mboundView2, conversationUnreadCountGreaterThan0, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtMessage, conversationMsg);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtName, conversationName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtTime, conversationTime);
        }
        // Bit 0x4 is set only by invalidateAll, so the row click listener and the 0.5 name stroke
        // width are applied on a full invalidation, not on each data change.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback2);

            com.elmetra.corelab.AdaptersKt.setTextStrokeWidth(this.txtName, 0.50f);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        com.elmetra.sports2b.tim.conversation.ConversationBean conversation = mConversation;
        com.elmetra.sports2b.tim.conversation.OnConversationEventHandler handler = mHandler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // handler
        com.elmetra.sports2b.tim.conversation.OnConversationEventHandler handler_1 = mHandler;



        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {




            handler_1.onConversationItemClicked(conversation);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): conversation
        flag 1 (0x2L): handler
        flag 2 (0x4L): null
        flag 3 (0x8L): conversation.faceUrl == "-1" is false
        flag 4 (0x10L): conversation.faceUrl == "-1" is true
        flag 5 (0x20L): conversation.unreadCount > 99 is false
        flag 6 (0x40L): conversation.unreadCount > 99 is true
    flag mapping end*/
}
