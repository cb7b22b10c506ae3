/*
 * Keeps the four FormTextView switches of fragment_profile_message_notify in step with a
 * DeviceProfileBean. setMsgBean makes the bean the observed local field 0. When the bean reports a
 * change, onChangeMsgBean turns the property id into one dirty bit. executeBindings copies and
 * clears mDirtyFlags under the object lock. It then reads and writes only the switches whose own
 * bit, the bean bit 0x1 or the full-rebind bit 0x20 is set.
 */
package com.elmetra.devices.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elmetra.devices.BR;
import com.elmetra.devices.R;

/**
 * Binds the four message switches of fragment_profile_message_notify to msgBean. Local field 0
 * observes the bean, so each flag's notification refreshes its own switch.
 */
public class FragmentProfileMessageNotifyBindingImpl extends FragmentProfileMessageNotifyBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id table is needed, because every view the constructor reads is a bound view at
        // indices 0 to 4.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentProfileMessageNotifyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root LinearLayout at 0 and the four switches at 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentProfileMessageNotifyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 local field is reserved for the observed bean. The slot order differs from the field
        // order: bindings[1] is txtAutoMsg, [3] txtQQMsg, [2] txtSmsMsg and [4] txtWXMsg, matching
        // the superclass parameters.
        super(bindingComponent, root, 1
            , (com.elmetra.corelab.widget.FormTextView) bindings[1]
            , (com.elmetra.corelab.widget.FormTextView) bindings[3]
            , (com.elmetra.corelab.widget.FormTextView) bindings[2]
            , (com.elmetra.corelab.widget.FormTextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txtAutoMsg.setTag(null);
        this.txtQQMsg.setTag(null);
        this.txtSmsMsg.setTag(null);
        this.txtWXMsg.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces pending bits with 0x20, which is inside every mask in executeBindings (0x23, 0x25,
     * 0x29, 0x31), so all four switches are refreshed.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 msgBean, 0x2 autoMessageEnable, 0x4 smsMsgEnable, 0x8 qqMsgEnable,
                // 0x10 wxMsgEnable, 0x20 full rebind.
                mDirtyFlags = 0x20L;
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
        // Only msgBean is handled; other ids return false. A value that is not a DeviceProfileBean
        // fails the cast with ClassCastException.
        if (BR.msgBean == variableId) {
            setMsgBean((com.elmetra.devices.bean.DeviceProfileBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMsgBean(@Nullable com.elmetra.devices.bean.DeviceProfileBean MsgBean) {
        // Moves observation of local field 0 to the new bean, so changes from a previously set
        // bean no longer reach onFieldChange. After a null bean, nothing is observed.
        updateRegistration(0, MsgBean);
        this.mMsgBean = MsgBean;
        synchronized(this) {
            // 0x1 alone passes all four masks, so a new bean refreshes every switch.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.msgBean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists. A false result means no rebind is requested for the change.
        switch (localFieldId) {
            case 0 :
                return onChangeMsgBean((com.elmetra.devices.bean.DeviceProfileBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMsgBean(com.elmetra.devices.bean.DeviceProfileBean MsgBean, int fieldId) {
        // BR._all sets the bean bit 0x1, which every mask in executeBindings includes, so all four
        // switches refresh.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.autoMessageEnable) {
            synchronized(this) {
                    // Each property maps to one bit. For example, autoMessageEnable sets 0x2,
                    // which only the txtAutoMsg mask 0x23 contains, so the other switches are not
                    // rewritten.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.smsMsgEnable) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.qqMsgEnable) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.wxMsgEnable) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // Any other property id returns false, so no rebind follows from it.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.elmetra.devices.bean.DeviceProfileBean msgBean = mMsgBean;
        boolean msgBeanAutoMessageEnable = false;
        boolean msgBeanSmsMsgEnable = false;
        boolean msgBeanQqMsgEnable = false;
        boolean msgBeanWxMsgEnable = false;

        // 0x3f is the union of all six bits; when none is set, the pass reads and writes nothing.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Each mask is the switch's own bit plus 0x1 and 0x20. For example, flags 0x4 from
            // smsMsgEnable give 0x4 & 0x23 = 0, so autoMessageEnable is skipped, while 0x4 & 0x25
            // = 0x4 reads smsMsgEnable.
            if ((dirtyFlags & 0x23L) != 0) {

                    // With a null bean the local stays false, so the switch shows unchecked.
                    if (msgBean != null) {
                        // read msgBean.autoMessageEnable
                        msgBeanAutoMessageEnable = msgBean.getAutoMessageEnable();
                    }
            }
            if ((dirtyFlags & 0x25L) != 0) {

                    if (msgBean != null) {
                        // read msgBean.smsMsgEnable
                        msgBeanSmsMsgEnable = msgBean.getSmsMsgEnable();
                    }
            }
            if ((dirtyFlags & 0x29L) != 0) {

                    if (msgBean != null) {
                        // read msgBean.qqMsgEnable
                        msgBeanQqMsgEnable = msgBean.getQqMsgEnable();
                    }
            }
            if ((dirtyFlags & 0x31L) != 0) {

                    if (msgBean != null) {
                        // read msgBean.wxMsgEnable
                        msgBeanWxMsgEnable = msgBean.getWxMsgEnable();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x23L) != 0) {
            // api target 1

            this.txtAutoMsg.setFormChecked(msgBeanAutoMessageEnable);
        }
        // Each switch uses the same mask for reading and writing, so it is written only in a pass
        // where its value was read.
        if ((dirtyFlags & 0x29L) != 0) {
            // api target 1

            this.txtQQMsg.setFormChecked(msgBeanQqMsgEnable);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            // api target 1

            this.txtSmsMsg.setFormChecked(msgBeanSmsMsgEnable);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // api target 1

            this.txtWXMsg.setFormChecked(msgBeanWxMsgEnable);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
