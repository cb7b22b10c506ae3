/*
 * Binds a profile screen's views to a ProfileViewModel. Nine LiveData fields of the view model
 * drive a button's enabled state and alpha, an avatar image and several FormTextView rows, and
 * edits made in the name row flow back into the view model's name LiveData. A LiveData change, a
 * new view model or a full invalidation each sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings then snapshots those bits and re-reads only the LiveData whose own bit,
 * view-model bit or invalidate-all bit is set. It moves the observer in the matching slot and
 * pushes the values to the views. The name listener is attached only on a pass that carries the
 * invalidate-all bit.
 */
package com.elmetra.sports2b.user.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.elmetra.corelab.AdaptersKt;
import com.elmetra.corelab.widget.FormTextView;
import com.elmetra.sports2b.user.BR;
import com.elmetra.sports2b.user.R;

/**
 * The view fields used here, such as btnLogin and txtName, and mProfileVM come from
 * ActivityProfileBinding; this class adds only the root ConstraintLayout and the avatar ImageView.
 */
public class ActivityProfileBindingImpl extends ActivityProfileBinding  {

    /**
     * With no included layouts, mapBindings resolves only views that belong to this layout itself.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression are pinned to fixed slots 8, 9 and 10 of
        // the bindings array; slots 0 to 7 hold the root and the views that carry expressions,
        // which together make the 11 slots requested in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 8);
        sViewsWithIds.put(R.id.txtTitle, 9);
        sViewsWithIds.put(R.id.txtAvatar, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * This is the target of AdaptersKt.loadImage in executeBindings, fed from profileVM.avatar and
     * profileVM.transforms.
     */
    @NonNull
    private final android.widget.ImageView mboundView6;
    // Inverse Binding Event Handlers

    private InverseBindingListener txtNameformValueTextAttrChanged = new InverseBindingListener() {
        // Inverse binding for txtName, installed through FormTextView.setListener in
        // executeBindings: when invoked it copies the row's form value text into profileVM.name.
        // If the view model or its name LiveData is null, the edit is dropped without error.
        @Override
        public void onChange() {
            // Inverse of profileVM.name.value
            String profileVMNameValue = txtName.getFormValueText();
            // profileVM.name != null
            boolean profileVMNameJavaLangObjectNull = false;
            // profileVM.name
            androidx.lifecycle.MutableLiveData<java.lang.String> profileVMName = null;
            // profileVM != null
            boolean profileVMJavaLangObjectNull = false;
            // profileVM
            com.elmetra.sports2b.user.profile.ProfileViewModel profileVM = mProfileVM;



            // mProfileVM is read once into a local, so the null check and the getName call use the
            // same reference even if setProfileVM runs in between.
            profileVMJavaLangObjectNull = (profileVM) != (null);
            if (profileVMJavaLangObjectNull) {


                profileVMName = profileVM.getName();

                profileVMNameJavaLangObjectNull = (profileVMName) != (null);
                if (profileVMNameJavaLangObjectNull) {




                    // LiveData.setValue must run on the main thread. While slot 7 observes this
                    // LiveData, the write sets bit 0x80, and the next pass writes the same text
                    // back into txtName.
                    profileVMName.setValue(((java.lang.String) (profileVMNameValue)));
                }
            }
        }
    };

    public ActivityProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills an 11-slot array (indices 0 to 10), using
        // sViewsWithIds for the three views that are found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 is the number of observer slots, one per LiveData of the view model; it matches ids 0
        // to 8 in onFieldChange and in the updateLiveDataRegistration calls.
        super(bindingComponent, root, 9
            , (com.elmetra.corelab.view.CommonShapeButton) bindings[7]
            , (androidx.appcompat.widget.Toolbar) bindings[8]
            , (com.elmetra.corelab.widget.FormTextView) bindings[10]
            , (com.elmetra.corelab.widget.FormTextView) bindings[3]
            , (com.elmetra.corelab.widget.FormTextView) bindings[4]
            , (com.elmetra.corelab.widget.FormTextView) bindings[1]
            , (com.elmetra.corelab.widget.FormTextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (com.elmetra.corelab.widget.FormTextView) bindings[5]
            );
        // Each bound view's tag is reset to null once its reference has been taken from the
        // bindings array.
        this.btnLogin.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.txtBirthday.setTag(null);
        this.txtHeight.setTag(null);
        this.txtName.setTag(null);
        this.txtSex.setTag(null);
        this.txtWeight.setTag(null);
        // Stores this binding on the root view, so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Schedules the first full bind; this replaces the initial all-ones mDirtyFlags with the
        // single invalidate-all bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR: any pending bits are discarded, but 0x400 is
                // part of every mask tested in executeBindings, so every view is refreshed anyway.
                mDirtyFlags = 0x400L;
        }
        // The view updates are deferred to a later executeBindings pass rather than done here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including a LiveData change that has not been bound
            // yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the profileVM variable belongs to this layout; any other id returns false. A value
        // of another type fails the cast with ClassCastException.
        if (BR.profileVM == variableId) {
            setProfileVM((com.elmetra.sports2b.user.profile.ProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Setting bit 0x200 makes the next pass re-read all nine LiveData from the new view model and
     * re-register each slot. With null, the views get null texts, form value type 2 for both
     * editable rows and a disabled button at alpha 0.4.
     */
    public void setProfileVM(@Nullable com.elmetra.sports2b.user.profile.ProfileViewModel ProfileVM) {
        this.mProfileVM = ProfileVM;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        // Lets observers of this binding's profileVM property react to the replacement.
        notifyPropertyChanged(BR.profileVM);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateLiveDataRegistration, and slot n sets
        // dirty bit 1 << n; for example, slot 8 (commitable) sets 0x100. An unknown slot returns
        // false and requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeProfileVMAvatar((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeProfileVMFormatHeight((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeProfileVMGenderEditable((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeProfileVMFormatGender((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeProfileVMFormatBirthday((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeProfileVMNameEditable((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeProfileVMFormatWeight((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeProfileVMName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeProfileVMCommitable((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProfileVMAvatar(androidx.lifecycle.MutableLiveData<java.lang.String> ProfileVMAvatar, int fieldId) {
        // LiveData observers report changes with BR._all; any other field id is ignored and
        // returns false. The same rule holds in the eight handlers below.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProfileVMFormatHeight(androidx.lifecycle.LiveData<java.lang.String> ProfileVMFormatHeight, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProfileVMGenderEditable(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ProfileVMGenderEditable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProfileVMFormatGender(androidx.lifecycle.LiveData<java.lang.String> ProfileVMFormatGender, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProfileVMFormatBirthday(androidx.lifecycle.LiveData<java.lang.String> ProfileVMFormatBirthday, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProfileVMNameEditable(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ProfileVMNameEditable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProfileVMFormatWeight(androidx.lifecycle.LiveData<java.lang.String> ProfileVMFormatWeight, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7 is also fed by the inverse listener's setValue, so typing in txtName marks this bit.
     */
    private boolean onChangeProfileVMName(androidx.lifecycle.MutableLiveData<java.lang.String> ProfileVMName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProfileVMCommitable(androidx.lifecycle.LiveData<java.lang.Boolean> ProfileVMCommitable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy-and-clear under the lock: bits that another thread sets while views are being
        // updated stay in mDirtyFlags for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field ProfileVM.avatar
        androidx.lifecycle.MutableLiveData<java.lang.String> profileVMAvatar = null;
        // field ProfileVM.formatHeight
        androidx.lifecycle.LiveData<java.lang.String> profileVMFormatHeight = null;
        // field ProfileVM.commitable
        androidx.lifecycle.LiveData<java.lang.Boolean> profileVMCommitable = null;
        // field ProfileVM.commitable.getValue()
        boolean profileVMCommitableGetValue = false;
        // field ProfileVM.genderEditable
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> profileVMGenderEditable = null;
        // field ProfileVM.formatGender
        androidx.lifecycle.LiveData<java.lang.String> profileVMFormatGender = null;
        // field ProfileVM.transforms
        com.bumptech.glide.load.resource.bitmap.CircleCrop[] ProfileVMTransforms = null;
        // field ProfileVM.formatBirthday
        androidx.lifecycle.LiveData<java.lang.String> profileVMFormatBirthday = null;
        // field ProfileVM.nameEditable
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> profileVMNameEditable = null;
        // field ProfileVM.commitable.getValue() ? 1.0f : 0.4f
        float profileVMCommitableGetValue1Profile04f = 0;
        // field ProfileVM.formatWeight
        androidx.lifecycle.LiveData<java.lang.String> profileVMFormatWeight = null;
        // field ProfileVM.name
        androidx.lifecycle.MutableLiveData<java.lang.String> profileVMName = null;
        // These defaults are what a view receives when the view model or its LiveData is null.
        // Each view update below tests the same mask as the read that fills its value.
        int profileVMNameEditableFormValueType = 0;
        int profileVMGenderEditableFormValueType = 0;
        java.lang.String profileVMFormatBirthdayGetValue = null;
        java.lang.String profileVMAvatarGetValue = null;
        java.lang.String profileVMFormatHeightGetValue = null;
        java.lang.String profileVMFormatGenderGetValue = null;
        java.lang.String profileVMFormatWeightGetValue = null;
        java.lang.Boolean profileVMCommitableGetValue2 = null;
        java.lang.String profileVMNameGetValue = null;
        java.lang.Boolean profileVMNameEditableGetValue = null;
        java.lang.Boolean profileVMGenderEditableGetValue = null;
        // ProfileVM
        com.elmetra.sports2b.user.profile.ProfileViewModel ProfileVM = mProfileVM;

        // 0x7ff covers bits 0 to 10 (the nine LiveData, the view model and invalidate-all); with
        // none of them set there is nothing to re-read.
        if ((dirtyFlags & 0x7ffL) != 0) {
            // 0x601 is avatar (0x1) plus view model (0x200) plus invalidate-all (0x400), so the
            // avatar is re-read on its own change, on a new view model or on a full rebind. Every
            // other mask below follows this pattern with its own bit.
            if ((dirtyFlags & 0x601L) != 0) {
                    if (ProfileVM != null) {
                        // read ProfileVM.avatar
                        profileVMAvatar = ProfileVM.getAvatar();
                        // read ProfileVM.transforms
                        ProfileVMTransforms = ProfileVM.getTransforms();
                    }
                    // This runs even when the LiveData is null, so slot 0 always follows the
                    // object the view model currently returns.
                    updateLiveDataRegistration(0, profileVMAvatar);


                    if (profileVMAvatar != null) {
                        // read ProfileVM.avatar.getValue()
                        profileVMAvatarGetValue = profileVMAvatar.getValue();
                    }
            }
            if ((dirtyFlags & 0x602L) != 0) {
                    if (ProfileVM != null) {
                        // read ProfileVM.formatHeight
                        profileVMFormatHeight = ProfileVM.getFormatHeight();
                    }
                    updateLiveDataRegistration(1, profileVMFormatHeight);


                    if (profileVMFormatHeight != null) {
                        // read ProfileVM.formatHeight.getValue()
                        profileVMFormatHeightGetValue = profileVMFormatHeight.getValue();
                    }
            }
            // 0x700 is commitable (0x100) plus 0x200 plus 0x400.
            if ((dirtyFlags & 0x700L) != 0) {
                    if (ProfileVM != null) {
                        // read ProfileVM.commitable
                        profileVMCommitable = ProfileVM.getCommitable();
                    }
                    updateLiveDataRegistration(8, profileVMCommitable);


                    // If the LiveData or its value is null, the Boolean stays null and safeUnbox
                    // turns it into false.
                    if (profileVMCommitable != null) {
                        // read ProfileVM.commitable.getValue()
                        profileVMCommitableGetValue2 = profileVMCommitable.getValue();
                    }


                    // read ProfileVM.commitable.getValue()
                    profileVMCommitableGetValue = androidx.databinding.ViewDataBinding.safeUnbox(profileVMCommitableGetValue2);
                if((dirtyFlags & 0x700L) != 0) {
                    if(profileVMCommitableGetValue) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }


                    // read ProfileVM.commitable.getValue() ? 1.0f : 0.4f
                    profileVMCommitableGetValue1Profile04f = ((profileVMCommitableGetValue) ? (1.0f) : (0.4f));
            }
            if ((dirtyFlags & 0x604L) != 0) {
                    if (ProfileVM != null) {
                        // read ProfileVM.genderEditable
                        profileVMGenderEditable = ProfileVM.getGenderEditable();
                    }
                    updateLiveDataRegistration(2, profileVMGenderEditable);


                    // A null or false genderEditable unboxes to false, so txtSex gets form value
                    // type 2; only true gives 3.
                    if (profileVMGenderEditable != null) {
                        // read ProfileVM.genderEditable.getValue()
                        profileVMGenderEditableGetValue = profileVMGenderEditable.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(ProfileVM.genderEditable.getValue())
                    boolean profileVMGenderEditableGetValueAndroidxDatabindingViewDataBindingSafeUnboxProfileVMGenderEditableGetValue = androidx.databinding.ViewDataBinding.safeUnbox(profileVMGenderEditableGetValue);
                if((dirtyFlags & 0x604L) != 0) {
                    if(profileVMGenderEditableGetValueAndroidxDatabindingViewDataBindingSafeUnboxProfileVMGenderEditableGetValue) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(ProfileVM.genderEditable.getValue()) ? 3 : 2
                    profileVMGenderEditableFormValueType = ((profileVMGenderEditableGetValueAndroidxDatabindingViewDataBindingSafeUnboxProfileVMGenderEditableGetValue) ? (3) : (2));
            }
            if ((dirtyFlags & 0x608L) != 0) {
                    if (ProfileVM != null) {
                        // read ProfileVM.formatGender
                        profileVMFormatGender = ProfileVM.getFormatGender();
                    }
                    updateLiveDataRegistration(3, profileVMFormatGender);


                    if (profileVMFormatGender != null) {
                        // read ProfileVM.formatGender.getValue()
                        profileVMFormatGenderGetValue = profileVMFormatGender.getValue();
                    }
            }
            if ((dirtyFlags & 0x610L) != 0) {
                    if (ProfileVM != null) {
                        // read ProfileVM.formatBirthday
                        profileVMFormatBirthday = ProfileVM.getFormatBirthday();
                    }
                    updateLiveDataRegistration(4, profileVMFormatBirthday);


                    if (profileVMFormatBirthday != null) {
                        // read ProfileVM.formatBirthday.getValue()
                        profileVMFormatBirthdayGetValue = profileVMFormatBirthday.getValue();
                    }
            }
            if ((dirtyFlags & 0x620L) != 0) {
                    if (ProfileVM != null) {
                        // read ProfileVM.nameEditable
                        profileVMNameEditable = ProfileVM.getNameEditable();
                    }
                    updateLiveDataRegistration(5, profileVMNameEditable);


                    // A true nameEditable gives txtName form value type 1; false or null gives 2.
                    if (profileVMNameEditable != null) {
                        // read ProfileVM.nameEditable.getValue()
                        profileVMNameEditableGetValue = profileVMNameEditable.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(ProfileVM.nameEditable.getValue())
                    boolean profileVMNameEditableGetValueAndroidxDatabindingViewDataBindingSafeUnboxProfileVMNameEditableGetValue = androidx.databinding.ViewDataBinding.safeUnbox(profileVMNameEditableGetValue);
                if((dirtyFlags & 0x620L) != 0) {
                    if(profileVMNameEditableGetValueAndroidxDatabindingViewDataBindingSafeUnboxProfileVMNameEditableGetValue) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(ProfileVM.nameEditable.getValue()) ? 1 : 2
                    profileVMNameEditableFormValueType = ((profileVMNameEditableGetValueAndroidxDatabindingViewDataBindingSafeUnboxProfileVMNameEditableGetValue) ? (1) : (2));
            }
            if ((dirtyFlags & 0x640L) != 0) {
                    if (ProfileVM != null) {
                        // read ProfileVM.formatWeight
                        profileVMFormatWeight = ProfileVM.getFormatWeight();
                    }
                    updateLiveDataRegistration(6, profileVMFormatWeight);


                    if (profileVMFormatWeight != null) {
                        // read ProfileVM.formatWeight.getValue()
                        profileVMFormatWeightGetValue = profileVMFormatWeight.getValue();
                    }
            }
            // 0x680 includes the name bit, so a change that comes from the inverse listener is
            // pushed back into txtName.
            if ((dirtyFlags & 0x680L) != 0) {
                    if (ProfileVM != null) {
                        // read ProfileVM.name
                        profileVMName = ProfileVM.getName();
                    }
                    updateLiveDataRegistration(7, profileVMName);


                    if (profileVMName != null) {
                        // read ProfileVM.name.getValue()
                        profileVMNameGetValue = profileVMName.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x700L) != 0) {

            // setAlpha is applied only on API 11 and above; below that only the enabled state
            // follows commitable. For example, true gives alpha 1.0 and enabled, while false or
            // null gives 0.4 and disabled.
            if (getBuildSdkInt() >= 11) {
                this.btnLogin.setAlpha(profileVMCommitableGetValue1Profile04f);
            }
            this.btnLogin.setEnabled(profileVMCommitableGetValue);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            // The same default avatar drawable is passed in both drawable positions. A null avatar
            // URL, or null transforms when there is no view model, still go to loadImage.
            AdaptersKt.loadImage(this.mboundView6, profileVMAvatarGetValue, getDrawableFromResource(this.mboundView6, R.drawable.icon_avatar_default), getDrawableFromResource(this.mboundView6, R.drawable.icon_avatar_default), ProfileVMTransforms);
        }
        if ((dirtyFlags & 0x610L) != 0) {

            this.txtBirthday.setFormValueText(profileVMFormatBirthdayGetValue);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            this.txtHeight.setFormValueText(profileVMFormatHeightGetValue);
        }
        if ((dirtyFlags & 0x680L) != 0) {

            this.txtName.setFormValueText(profileVMNameGetValue);
        }
        // Only invalidate-all passes install the listener, and the constructor's invalidateAll
        // causes one. setProfileVM does not need to reinstall it, because the listener reads
        // mProfileVM each time it fires.
        if ((dirtyFlags & 0x400L) != 0) {

            FormTextView.setListener(this.txtName, txtNameformValueTextAttrChanged);
        }
        // txtName's value type and its text are bound separately, so a nameEditable change does
        // not rewrite the text.
        if ((dirtyFlags & 0x620L) != 0) {

            this.txtName.setFormValueType(profileVMNameEditableFormValueType);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            this.txtSex.setFormValueType(profileVMGenderEditableFormValueType);
        }
        // txtSex takes its type from genderEditable and its text from formatGender, each guarded
        // by its own mask.
        if ((dirtyFlags & 0x608L) != 0) {

            this.txtSex.setFormValueText(profileVMFormatGenderGetValue);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            // The weight text is refreshed only when formatWeight changes, the view model changes
            // or everything is invalidated.
            this.txtWeight.setFormValueText(profileVMFormatWeightGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): profileVM.avatar
        flag 1 (0x2L): profileVM.formatHeight
        flag 2 (0x4L): profileVM.genderEditable
        flag 3 (0x8L): profileVM.formatGender
        flag 4 (0x10L): profileVM.formatBirthday
        flag 5 (0x20L): profileVM.nameEditable
        flag 6 (0x40L): profileVM.formatWeight
        flag 7 (0x80L): profileVM.name
        flag 8 (0x100L): profileVM.commitable
        flag 9 (0x200L): profileVM
        flag 10 (0x400L): invalidate all
        flag 11 (0x800L): profileVM.nameEditable.getValue() ? 1 : 2
        flag 12 (0x1000L): profileVM.nameEditable.getValue() ? 1 : 2
        flag 13 (0x2000L): profileVM.genderEditable.getValue() ? 3 : 2
        flag 14 (0x4000L): profileVM.genderEditable.getValue() ? 3 : 2
        flag 15 (0x8000L): profileVM.commitable.getValue() ? 1.0f : 0.4f
        flag 16 (0x10000L): profileVM.commitable.getValue() ? 1.0f : 0.4f
    flag mapping end*/
}
