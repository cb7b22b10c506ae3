/*
 * Keeps the sedentary reminder views in step with a LiveData of DeviceProfileBean. setProfileBean
 * observes the LiveData in observer slot 1, and every binding pass observes the bean it currently
 * holds in slot 0. Notices from either slot reach onFieldChange, which sets bits in mDirtyFlags.
 * requestRebind later runs executeBindings, which reads only the properties whose bits are set and
 * writes them to the switch, the four FormTextView rows and a ConstraintLayout whose visibility
 * follows the enable flag. mDirtyFlags is only read and written under synchronized(this), so a
 * notice that lands during a pass adds bits for the next pass.
 */
package com.elmetra.devices.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elmetra.devices.BR;
import com.elmetra.devices.R;

public class FragmentSedentaryRemindBindingImpl extends FragmentSedentaryRemindBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The two title TextViews have ids but no bound expressions, so they are found by id and
        // placed in the last two of the nine binding slots, 7 and 8.
        sViewsWithIds.put(R.id.txtTitle1, 7);
        sViewsWithIds.put(R.id.txtSubTitle, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView5;

    /**
     * mapBindings walks the view tree under root and fills a nine-element array: slots 0 to 6 come
     * from the layout's binding tags, and slots 7 and 8 come from sViewsWithIds.
     */
    public FragmentSedentaryRemindBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentSedentaryRemindBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 2 reserves observer slot 0 for the bean value and slot 1 for the LiveData. The
        // casts decide which array slot holds which view, so they must match the layout's slot
        // order.
        super(bindingComponent, root, 2
            , (android.widget.Switch) bindings[6]
            , (com.elmetra.corelab.widget.FormTextView) bindings[4]
            , (com.elmetra.corelab.widget.FormTextView) bindings[2]
            , (com.elmetra.corelab.widget.FormTextView) bindings[1]
            , (com.elmetra.corelab.widget.FormTextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.switchBreakOnSleep.setTag(null);
        this.txtEndTime.setTag(null);
        this.txtRemindInterval.setTag(null);
        this.txtSedentaryEnable.setTag(null);
        this.txtStartTime.setTag(null);
        setRootTag(root);
        // Called last, once every view field is assigned, so the first pass can write to all of
        // them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 belongs to no property but is part of every mask in executeBindings, so the
                // next pass rereads and rewrites everything.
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
        // Only BR.profileBean is accepted; any other id returns false and changes nothing, and a
        // value of another type fails at the cast.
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
        // Registering slot 1 makes later emissions of this LiveData arrive in onFieldChange with
        // localFieldId 1.
        updateLiveDataRegistration(1, ProfileBean);
        this.mProfileBean = ProfileBean;
        synchronized(this) {
            // 0x2 is in every property mask, so a new LiveData makes the next pass reread every
            // property from its value.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.profileBean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 carries notices from the bean value and slot 1 carries notices from the LiveData;
        // any other slot returns false and leaves the flags untouched.
        switch (localFieldId) {
            case 0 :
                return onChangeProfileBeanGetValue((com.elmetra.devices.bean.DeviceProfileBean) object, fieldId);
            case 1 :
                return onChangeProfileBean((androidx.lifecycle.LiveData<com.elmetra.devices.bean.DeviceProfileBean>) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a property notice from the bean into one dirty bit, so the next pass touches only that
     * property's views. For example, sedentaryStartTime sets 0x10, which only mask 0x93 contains,
     * so only the text of txtStartTime is rewritten. BR._all sets 0x1, which is in every mask, so
     * all views refresh.
     */
    private boolean onChangeProfileBeanGetValue(com.elmetra.devices.bean.DeviceProfileBean ProfileBeanGetValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.sedentaryEnable) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.sedentaryDuration) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.sedentaryStartTime) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.sedentaryEndTime) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.sedentaryBreakOnSleep) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * A LiveData emission comes in as BR._all and sets 0x2, the same bit setProfileBean sets, so
     * the whole new value is reread. A sedentaryEnable notice sets only the enable bit 0x4.
     */
    private boolean onChangeProfileBean(androidx.lifecycle.LiveData<com.elmetra.devices.bean.DeviceProfileBean> ProfileBean, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.sedentaryEnable) {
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
            // Copy and clear the shared flags under the lock, so a notice arriving after this
            // point marks a fresh pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<com.elmetra.devices.bean.DeviceProfileBean> profileBean = mProfileBean;
        // These defaults stand when the LiveData or its value is null. The interval row then shows
        // "0" plus the suffix, both time rows show "0:00", and the enable-dependent views are
        // hidden.
        int profileBeanGetValueSedentaryDuration = 0;
        java.lang.String stringValueTextTxtRemindIntervalAndStringOfS = null;
        int profileBeanGetValueSedentaryEndTime = 0;
        boolean profileBeanGetValueSedentaryEnable = false;
        java.lang.String stringValueTextTxtEndTimeAndStringOfS00 = null;
        int profileBeanGetValueSedentaryStartTime = 0;
        java.lang.String stringValueTextTxtStartTimeAndStringOfS00 = null;
        boolean profileBeanGetValueSedentaryBreakOnSleep = false;
        com.elmetra.devices.bean.DeviceProfileBean profileBeanGetValue = null;

        if ((dirtyFlags & 0xffL) != 0) {


                if (profileBean != null) {
                    // read profileBean.getValue()
                    profileBeanGetValue = profileBean.getValue();
                }
            // Registering on each pass moves slot 0 to whatever bean the LiveData now holds, so
            // property notices follow the current value.
            updateRegistration(0, profileBeanGetValue);


            // 0x8b is 0x80 | 0x8 | 0x2 | 0x1: a full refresh, a duration notice, a new LiveData or
            // a new bean value. A duration of 30 gives "30" followed by the fixed suffix.
            if ((dirtyFlags & 0x8bL) != 0) {
                if (profileBeanGetValue != null) {
                    // read profileBean.getValue().getSedentaryDuration()
                    profileBeanGetValueSedentaryDuration = profileBeanGetValue.getSedentaryDuration();
                }


                // read String.valueOf(profileBean.getValue().getSedentaryDuration())
                stringValueTextTxtRemindIntervalAndStringOfS = String.valueOf(profileBeanGetValueSedentaryDuration);


                // read (String.valueOf(profileBean.getValue().getSedentaryDuration())) + ("分钟")
                stringValueTextTxtRemindIntervalAndStringOfS = (stringValueTextTxtRemindIntervalAndStringOfS) + ("分钟");
            }
            // 0x87 swaps the duration bit for the enable bit 0x4; the same mask gates the
            // visibility writes below.
            if ((dirtyFlags & 0x87L) != 0) {
                if (profileBeanGetValue != null) {
                    // read profileBean.getValue().getSedentaryEnable()
                    profileBeanGetValueSedentaryEnable = profileBeanGetValue.getSedentaryEnable();
                }
                if((dirtyFlags & 0x87L) != 0) {
                    if(profileBeanGetValueSedentaryEnable) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            }
            if ((dirtyFlags & 0xc3L) != 0) {
                if (profileBeanGetValue != null) {
                    // read profileBean.getValue().getSedentaryBreakOnSleep()
                    profileBeanGetValueSedentaryBreakOnSleep = profileBeanGetValue.getSedentaryBreakOnSleep();
                }
            }
            // 0xa3 uses bit 0x20 for the end time. An end time of 22 becomes "22:00", and 7
            // becomes "7:00" with no leading zero.
            if ((dirtyFlags & 0xa3L) != 0) {
                if (profileBeanGetValue != null) {
                    // read profileBean.getValue().getSedentaryEndTime()
                    profileBeanGetValueSedentaryEndTime = profileBeanGetValue.getSedentaryEndTime();
                }


                // read String.valueOf(profileBean.getValue().getSedentaryEndTime())
                stringValueTextTxtEndTimeAndStringOfS00 = String.valueOf(profileBeanGetValueSedentaryEndTime);


                // read (String.valueOf(profileBean.getValue().getSedentaryEndTime())) + (":00")
                stringValueTextTxtEndTimeAndStringOfS00 = (stringValueTextTxtEndTimeAndStringOfS00) + (":00");
            }
            // 0x93 uses bit 0x10 for the start time and builds its text the same way as the end
            // time.
            if ((dirtyFlags & 0x93L) != 0) {
                if (profileBeanGetValue != null) {
                    // read profileBean.getValue().getSedentaryStartTime()
                    profileBeanGetValueSedentaryStartTime = profileBeanGetValue.getSedentaryStartTime();
                }


                // read String.valueOf(profileBean.getValue().getSedentaryStartTime())
                stringValueTextTxtStartTimeAndStringOfS00 = String.valueOf(profileBeanGetValueSedentaryStartTime);


                // read (String.valueOf(profileBean.getValue().getSedentaryStartTime())) + (":00")
                stringValueTextTxtStartTimeAndStringOfS00 = (stringValueTextTxtStartTimeAndStringOfS00) + (":00");
            }
        }
        // Views are written only after all reads, each under the same mask as its read, so each
        // view changes only when a value it shows may have changed.
        if ((dirtyFlags & 0xc3L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchBreakOnSleep, profileBeanGetValueSedentaryBreakOnSleep);
        }
        if ((dirtyFlags & 0xa3L) != 0) {

            this.txtEndTime.setFormValueText(stringValueTextTxtEndTimeAndStringOfS00);
        }
        if ((dirtyFlags & 0x8bL) != 0) {

            this.txtRemindInterval.setFormValueText(stringValueTextTxtRemindIntervalAndStringOfS);
        }
        if ((dirtyFlags & 0x87L) != 0) {

            // With the enable flag false, the ConstraintLayout, txtStartTime, txtEndTime and
            // txtRemindInterval become GONE and take no space; the checked state of
            // txtSedentaryEnable follows the same flag.
            this.mboundView5.setVisibility(((profileBeanGetValueSedentaryEnable) ? (android.view.View.VISIBLE) : (android.view.View.GONE)));
            this.txtEndTime.setVisibility(((profileBeanGetValueSedentaryEnable) ? (android.view.View.VISIBLE) : (android.view.View.GONE)));
            this.txtRemindInterval.setVisibility(((profileBeanGetValueSedentaryEnable) ? (android.view.View.VISIBLE) : (android.view.View.GONE)));
            this.txtSedentaryEnable.setFormChecked(profileBeanGetValueSedentaryEnable);
            this.txtStartTime.setVisibility(((profileBeanGetValueSedentaryEnable) ? (android.view.View.VISIBLE) : (android.view.View.GONE)));
        }
        if ((dirtyFlags & 0x93L) != 0) {

            this.txtStartTime.setFormValueText(stringValueTextTxtStartTimeAndStringOfS00);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
