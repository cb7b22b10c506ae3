/*
 * Shows a DeviceProfileBean's call-reminder settings: the auto-remind switch, the delay switch and
 * the delay time in seconds. A row is hidden whenever the switch that governs it is off. The bean
 * is an observable registered in slot 0, and each property change sets its own bit in mDirtyFlags.
 * executeBindings takes and clears the bits and updates only the rows whose mask they hit.
 * Replacing the bean, a whole-bean change (bit 0x1) and invalidateAll (bit 0x10) each refresh
 * every row.
 */
package com.elmetra.devices.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elmetra.devices.BR;

public class FragmentCallRemindBindingImpl extends FragmentCallRemindBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is looked up by id; the root and the three rows fill indices 0 to 3 of the array
        // that mapBindings returns.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout layoutRoot;

    public FragmentCallRemindBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root plus the three rows.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentCallRemindBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, used for the profile bean.
        super(bindingComponent, root, 1
            , (com.elmetra.corelab.widget.FormTextView) bindings[1]
            , (com.elmetra.corelab.widget.FormTextView) bindings[2]
            , (com.elmetra.corelab.widget.FormTextView) bindings[3]
            );
        this.layoutRoot = (android.widget.LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.txtCallRemind.setTag(null);
        this.txtCallRemindDelay.setTag(null);
        this.txtDelayTime.setTag(null);
        setRootTag(root);
        // Needed so the first pass computes every row's state and visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every row mask (0x13, 0x15, 0x19), so every row is recomputed.
                mDirtyFlags = 0x10L;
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
        if (BR.profileBean == variableId) {
            setProfileBean((com.elmetra.devices.bean.DeviceProfileBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setProfileBean(@Nullable com.elmetra.devices.bean.DeviceProfileBean ProfileBean) {
        // Registering before storing moves the change listener from the previous bean to this one;
        // a null bean leaves nothing registered.
        updateRegistration(0, ProfileBean);
        this.mProfileBean = ProfileBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.profileBean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProfileBean((com.elmetra.devices.bean.DeviceProfileBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProfileBean(com.elmetra.devices.bean.DeviceProfileBean ProfileBean, int fieldId) {
        // BR._all means any property may have changed, so it sets bit 0x1, which every row mask
        // includes. A single property sets only its own bit: callRemindDelayTime sets 0x8 and
        // refreshes only txtDelayTime. Unknown ids return false and schedule nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.autoCallRemind) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.callRemindDelay) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.callRemindDelayTime) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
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
        java.lang.String delayTimeText = null;
        int profileBeanGetCallRemindDelayTime = 0;
        int callRemindDelayVisibility = 0;
        boolean profileBeanGetAutoCallRemind = false;
        boolean profileBeanGetCallRemindDelay = false;
        int autoCallRemindVisibility = 0;
        com.elmetra.devices.bean.DeviceProfileBean ProfileBean = mProfileBean;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x15 is the callRemindDelay bit 0x4 plus the bean bit 0x1 and the catch-all 0x10.
            if ((dirtyFlags & 0x15L) != 0) {

                    // read profileBean.getCallRemindDelay()
                    profileBeanGetCallRemindDelay = (ProfileBean != null) ? ProfileBean.getCallRemindDelay() : false;
                if((dirtyFlags & 0x15L) != 0) {
                    if(profileBeanGetCallRemindDelay) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read profileBean.getCallRemindDelay() ? View.VISIBLE : View.GONE
                    callRemindDelayVisibility = ((profileBeanGetCallRemindDelay) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x13 is the autoCallRemind bit 0x2 plus 0x1 and 0x10. A null bean reads as false, so
            // the delay switch row is hidden.
            if ((dirtyFlags & 0x13L) != 0) {

                    // read profileBean.getAutoCallRemind()
                    profileBeanGetAutoCallRemind = (ProfileBean != null) ? ProfileBean.getAutoCallRemind() : false;
                if((dirtyFlags & 0x13L) != 0) {
                    if(profileBeanGetAutoCallRemind) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read profileBean.getAutoCallRemind() ? View.VISIBLE : View.GONE
                    autoCallRemindVisibility = ((profileBeanGetAutoCallRemind) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x19 is the delay-time bit 0x8 plus 0x1 and 0x10. A null bean leaves the time at 0,
            // giving "0s"; a time of 5 gives "5s".
            if ((dirtyFlags & 0x19L) != 0) {
                    if (ProfileBean != null) {
                        // read profileBean.getCallRemindDelayTime()
                        profileBeanGetCallRemindDelayTime = ProfileBean.getCallRemindDelayTime();
                    }


                    // read (profileBean.getCallRemindDelayTime()) + ("s")
                    delayTimeText = (profileBeanGetCallRemindDelayTime) + ("s");
            }
        }
        if ((dirtyFlags & 0x15L) != 0) {

            this.txtCallRemindDelay.setFormChecked(profileBeanGetCallRemindDelay);
            // txtDelayTime is visible only while callRemindDelay is true and is GONE otherwise, so
            // the delay switch controls the row below it.
            this.txtDelayTime.setVisibility(callRemindDelayVisibility);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            this.txtCallRemind.setFormChecked(profileBeanGetAutoCallRemind);
            // txtCallRemindDelay is shown only while autoCallRemind is true. Hiding it does not
            // touch txtDelayTime, whose visibility follows callRemindDelay alone.
            this.txtCallRemindDelay.setVisibility(autoCallRemindVisibility);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Runs only when the delay time, the whole bean or the catch-all bit changed, so
            // toggling either switch leaves this text as it was.
            this.txtDelayTime.setFormValueText(delayTimeText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): profileBean
        flag 1 (0x2L): profileBean.autoCallRemind
        flag 2 (0x4L): profileBean.callRemindDelay
        flag 3 (0x8L): profileBean.callRemindDelayTime
        flag 4 (0x10L): null
    flag mapping end*/
}
