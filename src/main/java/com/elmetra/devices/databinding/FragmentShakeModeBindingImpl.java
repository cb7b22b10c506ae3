/*
 * Binds a LiveData of DeviceProfileBean to the shake mode screen: the checked state of the enable
 * row, the tab bar's visibility and a second FormTextView showing getShakeMode. setProfileBean
 * observes the LiveData in slot 1, and each pass observes its current value in slot 0.
 * onFieldChange maps their notices to bits of mDirtyFlags, and executeBindings, run after
 * requestRebind, writes only the views whose bits are set. The flags are read and changed only
 * under synchronized(this).
 */
package com.elmetra.devices.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elmetra.devices.BR;

public class FragmentShakeModeBindingImpl extends FragmentShakeModeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id-only views, the four slots mapBindings fills all come from the layout's
        // binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.elmetra.corelab.widget.FormTextView mboundView2;

    public FragmentShakeModeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots: 0 is the root LinearLayout, 1 is txtShakeModeEnable, 2 is the shake mode text row
        // and 3 is tabLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentShakeModeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 2 gives slot 0 to the bean value and slot 1 to the LiveData.
        super(bindingComponent, root, 2
            , (com.google.android.material.tabs.TabLayout) bindings[3]
            , (com.elmetra.corelab.widget.FormTextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.elmetra.corelab.widget.FormTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.tabLayout.setTag(null);
        this.txtShakeModeEnable.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is the full-refresh bit, contained in both masks that drive view writes.
                mDirtyFlags = 0x80L;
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
        // Only BR.profileBean is accepted; other ids return false and change nothing.
        if (BR.profileBean == variableId) {
            setProfileBean((androidx.lifecycle.LiveData<com.elmetra.devices.bean.DeviceProfileBean>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProfileBean(@Nullable androidx.lifecycle.LiveData<com.elmetra.devices.bean.DeviceProfileBean> ProfileBean) {
        // Slot 1 makes later LiveData emissions arrive in onFieldChange with localFieldId 1; bit
        // 0x2 makes the next pass reread all shown properties.
        updateLiveDataRegistration(1, ProfileBean);
        this.mProfileBean = ProfileBean;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.profileBean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProfileBeanGetValue((com.elmetra.devices.bean.DeviceProfileBean) object, fieldId);
            case 1 :
                return onChangeProfileBean((androidx.lifecycle.LiveData<com.elmetra.devices.bean.DeviceProfileBean>) object, fieldId);
        }
        return false;
    }
    /**
     * Bean notices become bits. shakeModeEnable sets 0xc, so both the enable views (mask 0x87) and
     * the shake mode text (mask 0x8b) refresh. shakeMode, timeMode and distanceMode all set 0x8
     * and so only rewrite the text from getShakeMode. BR._all sets 0x1, which is in both masks.
     */
    private boolean onChangeProfileBeanGetValue(com.elmetra.devices.bean.DeviceProfileBean ProfileBeanGetValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.shakeModeEnable) {
            synchronized(this) {
                    mDirtyFlags |= 0xcL;
            }
            return true;
        }
        else if (fieldId == BR.shakeMode) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.timeMode) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.distanceMode) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProfileBean(androidx.lifecycle.LiveData<com.elmetra.devices.bean.DeviceProfileBean> ProfileBean, int fieldId) {
        // A LiveData emission arrives as BR._all and sets 0x2, the same bit setProfileBean uses.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.shakeModeEnable) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock, so notices arriving mid-pass schedule another pass
            // instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<com.elmetra.devices.bean.DeviceProfileBean> profileBean = mProfileBean;
        // With a null LiveData or value these defaults apply: the text row gets null, the enable
        // row is unchecked and setVisible receives false for the tab bar.
        com.elmetra.devices.bean.DeviceProfileBean profileBeanGetValue = null;
        boolean profileBeanGetValueShakeModeEnable = false;
        java.lang.String profileBeanGetValueShakeMode = null;

        if ((dirtyFlags & 0xffL) != 0) {


                if (profileBean != null) {
                    // read profileBean.getValue()
                    profileBeanGetValue = profileBean.getValue();
                }
            // Re-registering slot 0 on every pass keeps property notices tied to the value the
            // LiveData holds now.
            updateRegistration(0, profileBeanGetValue);


            // 0x8b is 0x80 | 0x8 | 0x2 | 0x1: a full refresh, a mode notice, a new LiveData or a
            // new bean.
            if ((dirtyFlags & 0x8bL) != 0) {
                if (profileBeanGetValue != null) {
                    // read profileBean.getValue().getShakeMode()
                    profileBeanGetValueShakeMode = profileBeanGetValue.getShakeMode();
                }
            }
            if ((dirtyFlags & 0xa3L) != 0) {
                if (profileBeanGetValue != null) {
                    // read profileBean.getValue().getTimeMode()
                    profileBeanGetValue.getTimeMode();
                }
            }
            if ((dirtyFlags & 0xc3L) != 0) {
                if (profileBeanGetValue != null) {
                    // read profileBean.getValue().getShakeModeEnable()
                    profileBeanGetValue.getShakeModeEnable();
                }
            }
            if ((dirtyFlags & 0x93L) != 0) {
                if (profileBeanGetValue != null) {
                    // read profileBean.getValue().getDistanceMode()
                    profileBeanGetValue.getDistanceMode();
                }
            }
            // 0x87 swaps the mode bit for the enable bit 0x4.
            if ((dirtyFlags & 0x87L) != 0) {
                if (profileBeanGetValue != null) {
                    // read profileBean.getValue().getShakeModeEnable()
                    profileBeanGetValueShakeModeEnable = profileBeanGetValue.getShakeModeEnable();
                }
            }
        }
        if ((dirtyFlags & 0x8bL) != 0) {

            this.mboundView2.setFormValueText(profileBeanGetValueShakeMode);
        }
        // The same enable value drives both the tab bar, through CommonBindUtilKt.setVisible, and
        // the enable row's check mark.
        if ((dirtyFlags & 0x87L) != 0) {

            com.elmetra.corelab.utils.CommonBindUtilKt.setVisible(this.tabLayout, profileBeanGetValueShakeModeEnable, false);
            this.txtShakeModeEnable.setFormChecked(profileBeanGetValueShakeModeEnable);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
