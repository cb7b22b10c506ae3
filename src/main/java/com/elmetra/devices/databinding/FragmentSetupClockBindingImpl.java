/*
 * Binds an AlarmClockBean to the txtRepeat row. setClockBean observes the bean in slot 0, and each
 * pass observes the ObservableInt from getRepeat in slot 1. onFieldChange turns their notices into
 * bits of mDirtyFlags, and executeBindings, run after requestRebind, rewrites txtRepeat from
 * getRepeatString when a bit it depends on is set. mDirtyFlags is only touched under
 * synchronized(this).
 */
package com.elmetra.devices.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elmetra.devices.BR;

public class FragmentSetupClockBindingImpl extends FragmentSetupClockBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // There are no included layouts and no id-only views, so mapBindings fills just the two
        // tagged slots.
        sViewsWithIds = null;
    }

    public FragmentSetupClockBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentSetupClockBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[0]
            , (com.elmetra.corelab.widget.FormTextView) bindings[1]
            );
        this.rootView.setTag(null);
        this.txtRepeat.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit and belongs to both masks used in executeBindings.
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
        // Observing the bean in slot 0 routes its property notices to onChangeClockBean. Bit 0x1
        // then makes the next pass reread both repeat and repeatString.
        updateRegistration(0, ClockBean);
        this.mClockBean = ClockBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clockBean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeClockBean((com.elmetra.devices.bean.AlarmClockBean) object, fieldId);
            case 1 :
                return onChangeClockBeanRepeat((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * BR._all maps to 0x1, which reaches both masks. A repeatString notice sets 0x4, which only
     * mask 0xd contains, so only the text is rewritten.
     */
    private boolean onChangeClockBean(com.elmetra.devices.bean.AlarmClockBean ClockBean, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.repeatString) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Any change to the repeat value sets 0x2 and 0x4 together, so the pass re-registers the
     * ObservableInt and also rewrites txtRepeat from getRepeatString.
     */
    private boolean onChangeClockBeanRepeat(androidx.databinding.ObservableInt ClockBeanRepeat, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x6L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock, so notices arriving during the pass set fresh bits
            // for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.elmetra.devices.bean.AlarmClockBean clockBean = mClockBean;
        java.lang.String clockBeanRepeatString = null;
        androidx.databinding.ObservableInt clockBeanRepeat = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xb is 0x8 | 0x2 | 0x1: a full refresh, a repeat change or a new bean, each of which
            // can mean a different ObservableInt to observe.
            if ((dirtyFlags & 0xbL) != 0) {

                    if (clockBean != null) {
                        // read ClockBean.repeat
                        clockBeanRepeat = clockBean.getRepeat();
                    }
                updateRegistration(1, clockBeanRepeat);
            }
            // 0xd is 0x8 | 0x4 | 0x1. With a null bean the text stays null and is written as null.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (clockBean != null) {
                        // read ClockBean.repeatString
                        clockBeanRepeatString = clockBean.getRepeatString();
                    }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.txtRepeat.setFormValueText(clockBeanRepeatString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
