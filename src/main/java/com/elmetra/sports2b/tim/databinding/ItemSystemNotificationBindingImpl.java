/*
 * Concrete binding for a system notification row. setContent, setHandler and setTimeline each set
 * one bit in mDirtyFlags under a lock and request a rebind. executeBindings turns the pending bits
 * into updates of the timeline text, the content text, and the visibility of the divider and
 * detail views. A click on the inner layout reaches _internalCallbackOnClick through a listener
 * built with this binding, which forwards the current content bean to the handler if one is set.
 */
package com.elmetra.sports2b.tim.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elmetra.sports2b.tim.BR;
import com.elmetra.sports2b.tim.R;

public class ItemSystemNotificationBindingImpl extends ItemSystemNotificationBinding implements com.elmetra.sports2b.tim.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // imgConvert has no binding expression, so it is found by its id and stored at index 6,
        // which is why mapBindings is asked for seven slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imgConvert, 6);
    }
    // views
    @Nullable
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;
    // listeners
    private final android.view.View.OnClickListener mCallback1;

    public ItemSystemNotificationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemSystemNotificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 0 is the root layout, 2 the clickable inner layout, 4 the divider, 1 the timeline,
        // 3 the content and 5 the detail text; no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        this.divider.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.txtContent.setTag(null);
        this.txtDetail.setTag(null);
        this.txtTimeline.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.elmetra.sports2b.tim.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the initial bit 0x8 is kept; the 0x9 and 0xc masks include it, so the first
                // pass fills the content and timeline views as well as the click listener.
                mDirtyFlags = 0x8L;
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
        // Unknown ids return false; a value of the wrong type for its id makes the cast throw
        // ClassCastException.
        boolean variableSet = true;
        if (BR.content == variableId) {
            setContent((com.elmetra.sports2b.tim.push.PushContentBean) variable);
        }
        else if (BR.handler == variableId) {
            setHandler((com.elmetra.sports2b.tim.notification.OnNotificationEventHandler) variable);
        }
        else if (BR.timeline == variableId) {
            setTimeline((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setContent(@Nullable com.elmetra.sports2b.tim.push.PushContentBean Content) {
        this.mContent = Content;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.content);
        super.requestRebind();
    }
    public void setHandler(@Nullable com.elmetra.sports2b.tim.notification.OnNotificationEventHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // As in the conversation row, this bit feeds no view update, because the click
            // callback reads mHandler directly.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    public void setTimeline(@Nullable java.lang.String Timeline) {
        this.mTimeline = Timeline;
        synchronized(this) {
            // 0x4 alone refreshes only the timeline text in executeBindings.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.timeline);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String contentContent = null;
        com.elmetra.sports2b.tim.push.PushContentBean content = mContent;
        java.lang.String timeline = mTimeline;
        int contentPathLength = 0;
        com.elmetra.sports2b.tim.notification.OnNotificationEventHandler handler = mHandler;
        boolean contentPathLengthEqualsInt0 = false;
        java.lang.String contentPath = null;
        int visibility = 0;

        if ((dirtyFlags & 0x9L) != 0) {


                if (content != null) {
                    // read content.content
                    contentContent = content.getContent();
                    // read content.path
                    contentPath = content.getPath();
                }


                // A null path is treated like an empty one: the length stays 0, so the divider and
                // detail view are hidden.
                if (contentPath != null) {
                    // read content.path.length()
                    contentPathLength = contentPath.length();
                }


                // read content.path.length() == 0
                contentPathLengthEqualsInt0 = (contentPathLength) == (0);
            // Example: the path "a" sets 0x10 and gives VISIBLE; an empty or null path sets 0x20
            // and gives GONE.
            if((dirtyFlags& 0x9L) != 0) {
                if(contentPathLengthEqualsInt0) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read content.path.length() == 0 ? View.GONE : View.VISIBLE
                visibility = ((contentPathLengthEqualsInt0) ? (View.GONE) : (View.VISIBLE));
        }

            // The click listener is attached only on a full invalidation, so content changes never
            // reset it.
            if ((dirtyFlags & 0x8L) != 0) {

                this.mboundView2.setOnClickListener(mCallback1);
            }
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtTimeline, timeline);
        }
        // divider and txtDetail share one visibility value, so they appear and disappear together.
        if ((dirtyFlags & 0x9L) != 0) {

            this.divider.setVisibility(visibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtContent, contentContent);
            this.txtDetail.setVisibility(visibility);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        com.elmetra.sports2b.tim.push.PushContentBean content = mContent;
        com.elmetra.sports2b.tim.notification.OnNotificationEventHandler handler = mHandler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // handler
        com.elmetra.sports2b.tim.notification.OnNotificationEventHandler handler_1 = mHandler;



        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {




            handler_1.onNotificationItemClicked(content);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): content
        flag 1 (0x2L): handler
        flag 2 (0x4L): timeline
        flag 3 (0x8L): null
        flag 4 (0x10L): content.path.length() == 0 is false
        flag 5 (0x20L): content.path.length() == 0 is true
    flag mapping end*/
}
