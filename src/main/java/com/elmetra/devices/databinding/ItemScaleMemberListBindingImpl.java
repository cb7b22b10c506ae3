/*
 * Fills a scale member row from a ScaleMemberBean and sends row taps to an OnMemberEventHandler.
 * Setters store the value, set a dirty bit and request a rebind. executeBindings reads the avatar
 * and username only when the member bit or the full-rebind bit is set. The handler is read only by
 * the click callback at tap time, and the bean itself is not observed. As a result, edits inside
 * an already-set member show only after setMember is called again or the binding is invalidated.
 */
package com.elmetra.devices.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elmetra.devices.BR;
import com.elmetra.devices.R;

/**
 * Binds one scale member row: the avatar (slot 1) as a circle image, the user name (slot 2), and a
 * tap on the row root calls handler.onMemberItemClicked(member) through callback 1.
 */
public class ItemScaleMemberListBindingImpl extends ItemScaleMemberListBinding implements com.elmetra.devices.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Without an id map, the three views are located through their binding tags and land in
        // slots 0 to 2.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public ItemScaleMemberListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemScaleMemberListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.elmetra.devices.generated.callback.OnClickListener(this, 1);
        // mCallback2 is built once with source id 1, which the click method does not inspect; the
        // full rebind marked here replaces the all-ones initial mask with 0x4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 handler, 0x2 member, 0x4 full rebind.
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
        if (BR.handler == variableId) {
            setHandler((com.elmetra.devices.scale.member.OnMemberEventHandler) variable);
        }
        else if (BR.member == variableId) {
            setMember((com.elmetra.devices.scale.ScaleMemberBean) variable);
        }
        else {
            // Unknown ids return false, and a value of the wrong type fails the cast.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.elmetra.devices.scale.member.OnMemberEventHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // The handler bit feeds no view, because the handler is read when a tap arrives rather
            // than bound to a view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    @Override
    public void setMember(@Nullable com.elmetra.devices.scale.ScaleMemberBean Member) {
        this.mMember = Member;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.member);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation (zero local fields), so there are no field changes
        // to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the mask under the lock lets a setter called mid-pass schedule another
            // pass.
            mDirtyFlags = 0;
        }
        com.elmetra.devices.scale.ScaleMemberBean member = mMember;
        java.lang.String memberAvatar = null;
        java.lang.String memberUsername = null;

        // The mask 0x6 is the member bit plus the full-rebind bit; when member is null both
        // strings stay null, so the name is cleared and the avatar call receives null.
        if ((dirtyFlags & 0x6L) != 0) {



                if (member != null) {
                    // read member.avatar
                    memberAvatar = member.getAvatar();
                    // read member.username
                    memberUsername = member.getUsername();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {
            // api target 1

            this.mboundView0.setOnClickListener(mCallback2);
        }
        // On setMember alone (flags 0x2) the click listener is left untouched and only the avatar
        // and name are reapplied; the placeholder drawable passed is null and the two trailing
        // ints are 0.
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            com.elmetra.corelab.utils.CommonBindUtilKt.setCircleImg(this.mboundView1, memberAvatar, (android.graphics.drawable.Drawable) null, 0, 0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, memberUsername);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // handler
        com.elmetra.devices.scale.member.OnMemberEventHandler handler = mHandler;
        // member
        com.elmetra.devices.scale.ScaleMemberBean member = mMember;



        // Reading each field once keeps handler and member consistent for this tap; with no
        // handler the tap is ignored, and a null member is passed on unchanged.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {



            handler.onMemberItemClicked(member);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
