/*
 * Keeps one alarm clock row in step with an AlarmClockBean by recording which parts changed in a
 * bit mask and applying only those on the next binding pass. setClockBean registers the bean as
 * observed slot 0 and marks it dirty. Property callbacks arrive through onFieldChange and set
 * narrower bits, and executeBindings then takes and clears the mask and updates only the matching
 * views. The enable ObservableBoolean is registered as slot 1 inside executeBindings itself, so
 * the switch follows whichever bean is current, and the mask is only ever read or written under
 * the instance lock.
 */
package com.elmetra.devices.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elmetra.devices.BR;
import com.elmetra.devices.R;

/**
 * Binds one alarm clock row: txtTime shows clockBean.formatTime, txtLabel clockBean.repeatString
 * and switch1 follows clockBean.enable. Local field 0 observes the bean, local field 1 its
 * ObservableBoolean enable.
 */
public class ItemClockBindingImpl extends ItemClockBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The processed item_clock carries ids only, so the bound views are found by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.txtTime, 1);
        sViewsWithIds.put(R.id.txtLabel, 2);
        sViewsWithIds.put(R.id.switch1, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Collects the four views of the inflated row into an array, with index 0 holding the root
     * LinearLayout.
     */
    public ItemClockBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemClockBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves two local fields: slot 0 for the bean and slot 1 for its enable flag.
        super(bindingComponent, root, 2
            , (android.widget.Switch) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tags after mapping leaves the views' tags free for other use, and
        // setRootTag then links the root back to this binding.
        this.mboundView0.setTag(null);
        this.switch1.setTag(null);
        this.txtLabel.setTag(null);
        this.txtTime.setTag(null);
        setRootTag(root);
        // Starts with a full rebind so every view is filled on the first pass; this also replaces
        // the all-ones initial value of mDirtyFlags with 0x10.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 clockBean, 0x2 clockBean.enable, 0x4 formatTime, 0x8 repeatString,
                // 0x10 full rebind.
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
        // Unknown variable ids return false instead of throwing, while a wrong object type for
        // clockBean fails the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.clockBean == variableId) {
            setClockBean((com.elmetra.devices.bean.AlarmClockBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClockBean(@Nullable com.elmetra.devices.bean.AlarmClockBean ClockBean) {
        // Registering before storing moves the observer from the previous bean to this one, so
        // property changes on the old bean stop reaching onFieldChange.
        updateRegistration(0, ClockBean);
        this.mClockBean = ClockBean;
        synchronized(this) {
            // Bit 0x1 is part of all three view masks in executeBindings, so a new bean refreshes
            // the time, the label and the switch together.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clockBean);
        super.requestRebind();
    }

    /**
     * Routes a change from observed slot 0 or slot 1 to its handler; a true result makes
     * ViewDataBinding schedule a rebind, and false means the change is ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeClockBean((com.elmetra.devices.bean.AlarmClockBean) object, fieldId);
            case 1 :
                return onChangeClockBeanEnable((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeClockBean(com.elmetra.devices.bean.AlarmClockBean ClockBean, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.formatTime) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.repeatString) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // Changes to any other bean property return false, so they set no bit and trigger no
        // rebind.
        return false;
    }
    private boolean onChangeClockBeanEnable(androidx.databinding.ObservableBoolean ClockBeanEnable, int fieldId) {
        // The enable flag has no sub-properties, so any change to it marks bit 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the mask under the lock means a change that arrives while the
            // views are being set adds a fresh bit and gets its own later pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.elmetra.devices.bean.AlarmClockBean clockBean = mClockBean;
        java.lang.String clockBeanFormatTime = null;
        java.lang.String clockBeanRepeatString = null;
        androidx.databinding.ObservableBoolean clockBeanEnable = null;
        boolean clockBeanEnableGet = false;

        if ((dirtyFlags & 0x1fL) != 0) {


            // The mask 0x15 combines the formatTime bit with the new-bean and full-rebind bits;
            // for example, a formatTime change alone gives flags 0x4, which matches here but not
            // 0x19 or 0x13, so only txtTime is touched.
            if ((dirtyFlags & 0x15L) != 0) {

                    if (clockBean != null) {
                        // read clockBean.formatTime
                        clockBeanFormatTime = clockBean.getFormatTime();
                    }
            }
            if ((dirtyFlags & 0x19L) != 0) {

                    if (clockBean != null) {
                        // read clockBean.repeatString
                        clockBeanRepeatString = clockBean.getRepeatString();
                    }
            }
            if ((dirtyFlags & 0x13L) != 0) {

                    if (clockBean != null) {
                        // read clockBean.enable
                        clockBeanEnable = clockBean.getEnable();
                    }
                    // Re-registering on every pass points slot 1 at the current bean's enable
                    // object; if the bean or its enable is null, clockBeanEnableGet keeps its
                    // false default.
                    updateRegistration(1, clockBeanEnable);


                    if (clockBeanEnable != null) {
                        // read clockBean.enable.get()
                        clockBeanEnableGet = clockBeanEnable.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x13L) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switch1, clockBeanEnableGet);
        }
        // With a null bean the locals keep their defaults, so the label and time get null text and
        // the switch is set to unchecked.
        if ((dirtyFlags & 0x19L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtLabel, clockBeanRepeatString);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtTime, clockBeanFormatTime);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
