/*
 * Binds a DeviceProfileBean to the FormTextView txtUpToLight. Setting the bean, or a change to its
 * upToLightEnable property, sets bits in mDirtyFlags and asks for a rebind. executeBindings then
 * reads and clears those bits under the object's lock and writes the bean's flag into the view
 * with setFormChecked. The constructor maps two views from the root, clears their tags and calls
 * invalidateAll so that the first pass updates the view. A null bean shows as unchecked.
 */
package com.elmetra.devices.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elmetra.devices.BR;

public class FragmentUpToLightBindingImpl extends FragmentUpToLightBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    @Nullable
    private static final SparseIntArray sViewsWithIds =
            null;

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentUpToLightBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a two-slot array from the view tree, with the root LinearLayout in
        // slot 0 and the FormTextView in slot 1. No included layouts or id-only views are passed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2 , sIncludes, sViewsWithIds));
    }
    private FragmentUpToLightBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields. Only field 0, the profile bean, is used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 1
            , (com.elmetra.corelab.widget.FormTextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txtUpToLight.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of or-ing replaces any pending bits with 0x4. That bit is
                // outside the two mapped flags but inside the 0x7 mask that executeBindings tests,
                // so the next pass rewrites the view.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including the all-ones starting value of the field.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the profileBean variable id is accepted. Any other id returns false and leaves the
        // state unchanged.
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
        // Moves observation to the new bean under local field 0, so its later property changes
        // arrive through onFieldChange.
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
        // A change to every property (_all) sets flag 0 and a change to upToLightEnable sets flag
        // 1. Any other property returns false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.upToLightEnable) {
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
            // Copying and clearing in one locked step means a change that arrives during the pass
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean profileBeanUpToLightEnable = false;
        com.elmetra.devices.bean.DeviceProfileBean profileBean = mProfileBean;

        // Any of flags 0 and 1 or the invalidateAll bit reloads the value. For example, dirtyFlags
        // 0x2 after an upToLightEnable change gives 0x2 & 0x7 = 2, so the view is updated.
        if ((dirtyFlags & 0x7L) != 0) {



                if (profileBean != null) {
                    // read ProfileBean.upToLightEnable
                    profileBeanUpToLightEnable = profileBean.getUpToLightEnable();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.txtUpToLight.setFormChecked(profileBeanUpToLightEnable);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): profileBean
        flag 1 (0x2L): profileBean.upToLightEnable
    flag mapping end*/
}
