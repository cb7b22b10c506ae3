/*
 * Keeps the body-info screen's views in step with a BodyInfoViewModel: five LiveData strings
 * (formatted birthday, gender and height, avatar, username) are observed and copied into form rows
 * and the avatar image, and edits to the username row are written back. Each change source sets
 * one bit in mDirtyFlags under the object's lock, and requestRebind schedules executeBindings.
 * executeBindings takes and clears those bits, then refreshes only the views whose mask they hit.
 * setVm sets the view-model bit, so every LiveData is fetched again and re-registered.
 * invalidateAll sets the catch-all bit, which also installs the inverse username listener, and the
 * constructor must call it so the first pass fills every view.
 */
package com.elmetra.devices.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.elmetra.devices.BR;
import com.elmetra.devices.R;

public class ActivityBodyInfoBindingImpl extends ActivityBodyInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry no binding expression are stored by id at fixed indices 6 to 12 of the
        // bindings array; the root and the five bound views occupy indices 0 to 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 6);
        sViewsWithIds.put(R.id.txtTitle, 7);
        sViewsWithIds.put(R.id.txtSkip, 8);
        sViewsWithIds.put(R.id.layoutUserAvatar, 9);
        sViewsWithIds.put(R.id.dividerMiddle, 10);
        sViewsWithIds.put(R.id.txtHint, 11);
        sViewsWithIds.put(R.id.btnEnsure, 12);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout layoutRoot;

    public ActivityBodyInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the full slot count: the root, five bound views and seven id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityBodyInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of LiveData slots the base class tracks, matching the local field ids 0
        // to 4 used by updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 5
            , (android.widget.Button) bindings[12]
            , (android.view.View) bindings[10]
            , (com.elmetra.corelab.widget.FormTextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.appcompat.widget.Toolbar) bindings[6]
            , (com.elmetra.corelab.widget.FormTextView) bindings[4]
            , (com.elmetra.corelab.widget.FormTextView) bindings[3]
            , (com.elmetra.corelab.widget.FormTextView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        // The tags that mapBindings used to find the bound views are cleared once the array is
        // built, so the views carry no leftover tag.
        this.editUsername.setTag(null);
        this.imgUserAvatar.setTag(null);
        this.layoutRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.txtBirthday.setTag(null);
        this.txtGender.setTag(null);
        this.txtHeight.setTag(null);
        // Attaches this binding to the root view, so a later bind call on the same view finds it.
        setRootTag(root);
        // Needed so the first executeBindings fills every view and attaches the username listener;
        // without it the views stay empty until some source changes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x40 alone hits every refresh mask below (0x61, 0x62,
                // 0x64, 0x68, 0x70) and the listener mask 0x40, so all the work is redone.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones starting value, means executeBindings still has
            // work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the vm variable is known; any other id returns false, telling the caller that this
        // layout does not declare it.
        if (BR.vm == variableId) {
            setVm((com.elmetra.devices.scale.member.BodyInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.elmetra.devices.scale.member.BodyInfoViewModel Vm) {
        // The view model itself is not registered for changes; only its LiveData fields are. Bit
        // 0x20 is part of each field's mask, so all five are fetched again on the next pass.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, so slot n maps to dirty
        // bit 1 << n; an unknown slot returns false and schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeVmFormatBirthday((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmFormatGender((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmFormatHeight((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmAvatar((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmUsername((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmFormatBirthday(androidx.lifecycle.LiveData<java.lang.String> VmFormatBirthday, int fieldId) {
        switch (fieldId) {
            // A LiveData emission arrives here with BR._all. Setting 0x1 and returning true asks
            // the base class to rebind, and that pass refreshes only txtBirthday. Any other field
            // id is ignored.
            case BR._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmFormatGender(androidx.lifecycle.LiveData<java.lang.String> VmFormatGender, int fieldId) {
        switch (fieldId) {
            // Same scheme with bit 0x2, which among the view masks only the gender row's 0x62
            // contains.
            case BR._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmFormatHeight(androidx.lifecycle.LiveData<java.lang.String> VmFormatHeight, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                // Bit 0x4 is reached only by the height row's mask 0x64.
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmAvatar(androidx.lifecycle.MutableLiveData<java.lang.String> VmAvatar, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                    // Bit 0x8 is reached only by the avatar mask 0x68.
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmUsername(androidx.lifecycle.MutableLiveData<java.lang.String> VmUsername, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                    // Bit 0x10 is reached only by the username mask 0x70.
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits together under the lock means a change that lands while
            // views are being updated sets fresh bits and triggers another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmFormatBirthdayGetValue = null;
        java.lang.String vmAvatarGetValue = null;
        java.lang.String vmFormatGenderGetValue = null;
        java.lang.String vmUsernameGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> vmFormatHeight = null;
        androidx.lifecycle.LiveData<java.lang.String> vmFormatGender = null;
        java.lang.String vmFormatHeightGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmAvatar = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmUsername = null;
        androidx.lifecycle.LiveData<java.lang.String> vmFormatBirthday = null;
        // Read once, so every block in this pass uses the same view model reference.
        com.elmetra.devices.scale.member.BodyInfoViewModel vm = mVm;

        // 0x7f covers bits 0 to 6; when none is set, no LiveData is read.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 is the birthday bit 0x1 plus the vm bit 0x20 and the catch-all bit 0x40, so the
            // birthday is read again when its LiveData emits, when vm is replaced, or on
            // invalidateAll.
            if ((dirtyFlags & 0x61L) != 0) {
                    if (vm != null) {
                        // read vm.formatBirthday
                        vmFormatBirthday = vm.getFormatBirthday();
                    }
                    // Registering the freshly fetched LiveData moves slot 0's observer off any
                    // earlier instance. A null vm yields null, which drops the observation and
                    // leaves the value null, so the row is cleared.
                    updateLiveDataRegistration(0, vmFormatBirthday);


                    if (vmFormatBirthday != null) {
                        // read vm.formatBirthday.getValue()
                        vmFormatBirthdayGetValue = vmFormatBirthday.getValue();
                    }
            }
            // The gender (0x62, slot 1), height (0x64, slot 2), avatar (0x68, slot 3) and username
            // (0x70, slot 4) blocks follow the same rule as the birthday block.
            if ((dirtyFlags & 0x62L) != 0) {
                    if (vm != null) {
                        // read vm.formatGender
                        vmFormatGender = vm.getFormatGender();
                    }
                    updateLiveDataRegistration(1, vmFormatGender);


                    if (vmFormatGender != null) {
                        // read vm.formatGender.getValue()
                        vmFormatGenderGetValue = vmFormatGender.getValue();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {
                    if (vm != null) {
                        // read vm.formatHeight
                        vmFormatHeight = vm.getFormatHeight();
                    }
                    updateLiveDataRegistration(2, vmFormatHeight);


                    if (vmFormatHeight != null) {
                        // read vm.formatHeight.getValue()
                        vmFormatHeightGetValue = vmFormatHeight.getValue();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {
                    if (vm != null) {
                        // read vm.avatar
                        vmAvatar = vm.getAvatar();
                    }
                    updateLiveDataRegistration(3, vmAvatar);


                    if (vmAvatar != null) {
                        // read vm.avatar.getValue()
                        vmAvatarGetValue = vmAvatar.getValue();
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {
                    if (vm != null) {
                        // read vm.username
                        vmUsername = vm.getUsername();
                    }
                    updateLiveDataRegistration(4, vmUsername);


                    if (vmUsername != null) {
                        // read vm.username.getValue()
                        vmUsernameGetValue = vmUsername.getValue();
                    }
            }
        }
        // Example: typing in the username row sets vm.username, and its emission sets only 0x10.
        // That hits 0x70 but none of 0x61, 0x62, 0x64 or 0x68, so only this call runs and the
        // other rows keep their text.
        if ((dirtyFlags & 0x70L) != 0) {

            this.editUsername.setFormValueText(vmUsernameGetValue);
        }
        // Only the catch-all bit installs the inverse listener, so it is attached on the first
        // pass and on each invalidateAll, not on every vm change.
        if ((dirtyFlags & 0x40L) != 0) {

            com.elmetra.corelab.widget.FormTextView.setListener(this.editUsername, editUsernameformValueTextAttrChanged);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // The avatar string, possibly null, is handed to setCircleImg together with the
            // icon_avatar_default drawable, and setCircleImg decides what to draw.
            com.elmetra.corelab.utils.CommonBindUtilKt.setCircleImg(this.imgUserAvatar, vmAvatarGetValue, getDrawableFromResource(imgUserAvatar, R.drawable.icon_avatar_default), 0, 0);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            this.txtBirthday.setFormValueText(vmFormatBirthdayGetValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            this.txtGender.setFormValueText(vmFormatGenderGetValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            this.txtHeight.setFormValueText(vmFormatHeightGetValue);
        }
    }
    // inverse binding: writes the edited text back into vm.username
    private InverseBindingListener editUsernameformValueTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs when the username form reports an edit; the text is read back from the view
            // rather than passed in.
            String callbackResult = ActivityBodyInfoBindingImpl.this.editUsername.getFormValueText();
            // evaluate vm.username != null ? vm.username.setValue(callbackResult) : null
            androidx.lifecycle.MutableLiveData<java.lang.String> vmUsername = null;
            com.elmetra.devices.scale.member.BodyInfoViewModel vm = mVm;
            boolean vmNotNull = false;



            // With no vm, or a vm whose username LiveData is null, the edit is dropped and nothing
            // is written.
            vmNotNull = (vm != null) ? true : false;
            if (vmNotNull) {

                    vmUsername = vm.getUsername();
            }
            if (vmNotNull) {

                        // MutableLiveData.setValue must run on the main thread. It notifies slot
                        // 4's observer, which sets bit 0x10 and pushes the same text back into
                        // editUsername on the next pass.
                        if ((vmUsername) != (null)) {
                            // read vm.username.setValue(callbackResult)
                            vmUsername.setValue(((java.lang.String) callbackResult));
                        }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.formatBirthday
        flag 1 (0x2L): vm.formatGender
        flag 2 (0x4L): vm.formatHeight
        flag 3 (0x8L): vm.avatar
        flag 4 (0x10L): vm.username
        flag 5 (0x20L): vm
        flag 6 (0x40L): null
    flag mapping end*/
}
