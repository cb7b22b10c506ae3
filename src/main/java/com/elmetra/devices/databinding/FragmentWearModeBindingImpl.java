/*
 * Shows the DeviceProfileBean's boolean wearingMode as a choice between two radio buttons: false
 * checks txtLeft and true checks txtRight. Setting the bean, or a wearingMode change on the
 * observed bean, flags mDirtyFlags and requests a rebind. executeBindings reads and clears the
 * flags under the lock and then sets both buttons. txtHint is only looked up by id and is never
 * given data.
 */
package com.elmetra.devices.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elmetra.devices.BR;
import com.elmetra.devices.R;

public class FragmentWearModeBindingImpl extends FragmentWearModeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // txtHint has an id but no binding expression, so it is mapped by id into slot 3. The root
        // is at 0 and the two radio buttons are at 1 and 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txtHint, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentWearModeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root ConstraintLayout plus the three named views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4 , sIncludes, sViewsWithIds));
    }
    private FragmentWearModeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (android.widget.RadioButton) bindings[1]
            , (android.widget.RadioButton) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txtLeft.setTag(null);
        this.txtRight.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces pending bits with 0x4, which is inside the 0x7 mask, so the next pass
                // sets both buttons.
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
        if (BR.profileBean == variableId) {
            setProfileBean((com.elmetra.devices.bean.DeviceProfileBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProfileBean(@Nullable com.elmetra.devices.bean.DeviceProfileBean ProfileBean) {
        // Observes the new bean as local field 0, so its wearingMode notifications reach
        // onChangeProfileBean.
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
        // Sets flag 0 for _all and flag 1 for wearingMode. Any other property returns false and
        // triggers nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.wearingMode) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.elmetra.devices.bean.DeviceProfileBean profileBean = mProfileBean;
        boolean profileBeanWearingMode = false;
        boolean notProfileBeanWearingMode = false;

        if ((dirtyFlags & 0x7L) != 0) {



                // A null bean reads as false, so txtLeft is checked and txtRight is unchecked.
                if (profileBean != null) {
                    // read ProfileBean.wearingMode
                    profileBeanWearingMode = profileBean.getWearingMode();
                }
                // read !(ProfileBean.wearingMode)
                notProfileBeanWearingMode = !profileBeanWearingMode;
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Both buttons get opposite values. For example, wearingMode true gives txtLeft false
            // and txtRight true, so exactly one is checked after the pass.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.txtLeft, notProfileBeanWearingMode);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.txtRight, profileBeanWearingMode);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): profileBean
        flag 1 (0x2L): profileBean.wearingMode
    flag mapping end*/
}
