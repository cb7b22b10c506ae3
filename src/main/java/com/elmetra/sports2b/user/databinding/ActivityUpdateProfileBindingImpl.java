/*
 * Binds the profile-editing screen's views to an UpdateProfileViewModel. Each LiveData the view
 * model exposes gets a local field id from 0 to 10 and the dirty bit 1 << id. When one of them
 * changes, onFieldChange sets its bit and schedules executeBindings, which reads only the dirty
 * values and pushes them into the FormTextView and ImageView widgets. Replacing the view model
 * (0x800) or invalidating everything (0x1000) re-reads every field, because each section's mask
 * includes both bits. The name row also works the other way: an inverse listener writes typed text
 * back into the view model's name LiveData.
 */
package com.elmetra.sports2b.user.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elmetra.sports2b.user.BR;
import com.elmetra.sports2b.user.R;

public class ActivityUpdateProfileBindingImpl extends ActivityUpdateProfileBinding {

    /**
     * No included layouts, so mapBindings gets null here and builds no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that carry an id but no binding expression, mapped to their slots 9 to 12 in the
     * bindings array; slots 0 to 8 are the views whose tags the constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imgLeftArrow, 9);
        sViewsWithIds.put(R.id.txtTitle, 10);
        sViewsWithIds.put(R.id.txtSave, 11);
        sViewsWithIds.put(R.id.btnUpdateAvatar, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Unnamed FormTextView in slot 2 that shows the club name; it is made non-clickable on the
     * first full bind.
     */
    @NonNull
    private final com.elmetra.corelab.widget.FormTextView mboundView2;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener txtNameformValueTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Registered on txtName during a full bind, so the view model sees every edit of the name
        // field.
        @Override
        public void onChange() {
            // writes the edited text back to profileVM.name
            java.lang.String formValueText = txtName.getFormValueText();
            // Reads mProfileVM once, so the null check and the write use the same instance; with
            // no view model or no name LiveData the edit is dropped.
            com.elmetra.sports2b.user.profile.update.UpdateProfileViewModel profileVM = mProfileVM;
            if (profileVM != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> profileVMName = profileVM.getName();
                if (profileVMName != null) {
                    // setValue notifies observers at once and must run on the main thread; this
                    // binding observes name too, so the write sets bit 0x400 and leads to another
                    // rebind of txtName.
                    profileVMName.setValue(formValueText);
                }
            }
        }
    };

    /**
     * mapBindings walks the root view and fills a 13-slot array, indices 0 to 12, by tag and by
     * the id table above.
     */
    public ActivityUpdateProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityUpdateProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 11 passed up is the local field count and matches the LiveData ids 0 to 10 used in
        // onFieldChange. The casts must follow the parameter order of the parent constructor.
        super(bindingComponent, root, 11
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[9]
            , (com.elmetra.corelab.widget.FormTextView) bindings[6]
            , (com.elmetra.corelab.widget.FormTextView) bindings[7]
            , (com.elmetra.corelab.widget.FormTextView) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (com.elmetra.corelab.widget.FormTextView) bindings[5]
            , (com.elmetra.corelab.widget.FormTextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (com.elmetra.corelab.widget.FormTextView) bindings[8]
            );
        // Clearing the tags left by mapBindings marks these views as bound and keeps a later scan
        // from matching them again.
        this.imgAvatar.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.elmetra.corelab.widget.FormTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.txtBirthday.setTag(null);
        this.txtHeight.setTag(null);
        this.txtName.setTag(null);
        this.txtSex.setTag(null);
        this.txtTeamFullName.setTag(null);
        this.txtWeight.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings to fill every view before any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which replaces the all-ones starting value; 0x1000
                // alone is enough because every section mask in executeBindings includes it.
                mDirtyFlags = 0x1000L;
        }
        // Schedules executeBindings for the next frame rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means some view still shows a stale value. No included bindings exist,
            // so there is nothing else to consult.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than BR.profileVM, so a caller can tell that the variable
        // does not belong to this layout.
        boolean variableSet = true;
        if (BR.profileVM == variableId) {
            setProfileVM((com.elmetra.sports2b.user.profile.update.UpdateProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * A null view model is accepted: the next pass reads null for every field, so texts become
     * null, editable flags become false, and registration with null drops the observers on the old
     * LiveData.
     */
    public void setProfileVM(@Nullable com.elmetra.sports2b.user.profile.update.UpdateProfileViewModel ProfileVM) {
        this.mProfileVM = ProfileVM;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        // Tells observers of this binding as an Observable that the variable changed, separately
        // from scheduling the rebind.
        notifyPropertyChanged(BR.profileVM);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProfileVMClub((androidx.lifecycle.MutableLiveData<com.elmetra.sports2b.user.bean.ClubBean>) object, fieldId);
            case 1 :
                return onChangeProfileVMAvatar((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeProfileVMFormatGender((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeProfileVMFormatBirthday((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeProfileVMNameEditable((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeProfileVMTeamEditable((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeProfileVMFormatWeight((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeProfileVMTeam((androidx.lifecycle.MutableLiveData<com.elmetra.sports2b.user.bean.TeamBean>) object, fieldId);
            case 8 :
                return onChangeProfileVMFormatHeight((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeProfileVMGenderEditable((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 10 :
                return onChangeProfileVMName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProfileVMClub(androidx.lifecycle.MutableLiveData<com.elmetra.sports2b.user.bean.ClubBean> ProfileVMClub, int fieldId) {
        // LiveData observers report changes with BR._all, so only that id marks the field dirty;
        // club is id 0, so it sets bit 0x1.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProfileVMAvatar(androidx.lifecycle.MutableLiveData<java.lang.String> ProfileVMAvatar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProfileVMFormatGender(androidx.lifecycle.LiveData<java.lang.String> ProfileVMFormatGender, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProfileVMFormatBirthday(androidx.lifecycle.LiveData<java.lang.String> ProfileVMFormatBirthday, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProfileVMNameEditable(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ProfileVMNameEditable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProfileVMTeamEditable(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ProfileVMTeamEditable, int fieldId) {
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
    private boolean onChangeProfileVMTeam(androidx.lifecycle.MutableLiveData<com.elmetra.sports2b.user.bean.TeamBean> ProfileVMTeam, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProfileVMFormatHeight(androidx.lifecycle.LiveData<java.lang.String> ProfileVMFormatHeight, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProfileVMGenderEditable(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ProfileVMGenderEditable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProfileVMName(androidx.lifecycle.MutableLiveData<java.lang.String> ProfileVMName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change that arrives while this
            // pass runs sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String profileVMClubName = null;
        // All reads below use this one snapshot, so a setProfileVM call during the pass takes
        // effect on the next pass.
        com.elmetra.sports2b.user.profile.update.UpdateProfileViewModel profileVM = mProfileVM;
        java.lang.String profileVMAvatarGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> profileVMFormatGender = null;
        androidx.lifecycle.LiveData<java.lang.String> profileVMFormatBirthday = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> profileVMNameEditable = null;
        androidx.lifecycle.LiveData<java.lang.String> profileVMFormatWeight = null;
        androidx.lifecycle.MutableLiveData<com.elmetra.sports2b.user.bean.TeamBean> profileVMTeam = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> profileVMTeamEditable = null;
        java.lang.String profileVMTeamName = null;
        androidx.lifecycle.LiveData<java.lang.String> profileVMFormatHeight = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> profileVMGenderEditable = null;
        java.lang.String profileVMFormatGenderGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> profileVMAvatar = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> profileVMName = null;
        androidx.lifecycle.MutableLiveData<com.elmetra.sports2b.user.bean.ClubBean> profileVMClub = null;
        com.elmetra.sports2b.user.bean.ClubBean profileVMClubGetValue = null;
        java.lang.String profileVMFormatWeightGetValue = null;
        java.lang.String profileVMFormatBirthdayGetValue = null;
        com.elmetra.sports2b.user.bean.TeamBean profileVMTeamGetValue = null;
        java.lang.String profileVMFormatHeightGetValue = null;
        java.lang.String profileVMNameGetValue = null;
        java.lang.Boolean profileVMGenderEditableGetValue = null;
        java.lang.Boolean profileVMNameEditableGetValue = null;
        java.lang.Boolean profileVMTeamEditableGetValue = null;
        boolean profileVMNameEditableGetValueBoolean = false;
        boolean profileVMTeamEditableGetValueBoolean = false;
        boolean profileVMGenderEditableGetValueBoolean = false;
        int profileVMNameEditableFormValueType = 0;
        int profileVMTeamEditableFormValueType = 0;
        int profileVMGenderEditableFormValueType = 0;

        // 0x1fff covers bits 0 to 12, the only bits set from outside this method.
        if ((dirtyFlags & 0x1fffL) != 0) {


                // Each mask is the field's own bit plus 0x800 and 0x1000. For example, 0x1801
                // matches when club changed (0x1), when the view model was replaced (0x800), or
                // when everything was invalidated (0x1000).
                if ((dirtyFlags & 0x1801L) != 0) {
                        // read profileVM.club
                        profileVMClub = profileVM != null ? profileVM.getClub() : null;
                        // Registering on every read moves the observer from a replaced view
                        // model's LiveData to the current one, so only the current view model
                        // triggers rebinds.
                        updateLiveDataRegistration(0, profileVMClub);


                        if (profileVMClub != null) {
                            // read profileVM.club.getValue()
                            profileVMClubGetValue = profileVMClub.getValue();
                        }


                        // With no view model, no value or no club, the name stays null and the
                        // club row is set to null text.
                        if (profileVMClubGetValue != null) {
                            // read profileVM.club.getValue().name
                            profileVMClubName = profileVMClubGetValue.getName();
                        }
                }
                if ((dirtyFlags & 0x1802L) != 0) {
                        // read profileVM.avatar
                        profileVMAvatar = profileVM != null ? profileVM.getAvatar() : null;
                        updateLiveDataRegistration(1, profileVMAvatar);


                        if (profileVMAvatar != null) {
                            // read profileVM.avatar.getValue()
                            profileVMAvatarGetValue = profileVMAvatar.getValue();
                        }
                }
                if ((dirtyFlags & 0x1804L) != 0) {
                        // read profileVM.formatGender
                        profileVMFormatGender = profileVM != null ? profileVM.getFormatGender() : null;
                        updateLiveDataRegistration(2, profileVMFormatGender);


                        if (profileVMFormatGender != null) {
                            // read profileVM.formatGender.getValue()
                            profileVMFormatGenderGetValue = profileVMFormatGender.getValue();
                        }
                }
                if ((dirtyFlags & 0x1808L) != 0) {
                        // read profileVM.formatBirthday
                        profileVMFormatBirthday = profileVM != null ? profileVM.getFormatBirthday() : null;
                        updateLiveDataRegistration(3, profileVMFormatBirthday);


                        if (profileVMFormatBirthday != null) {
                            // read profileVM.formatBirthday.getValue()
                            profileVMFormatBirthdayGetValue = profileVMFormatBirthday.getValue();
                        }
                }
                if ((dirtyFlags & 0x1810L) != 0) {
                        // read profileVM.nameEditable
                        profileVMNameEditable = profileVM != null ? profileVM.getNameEditable() : null;
                        updateLiveDataRegistration(4, profileVMNameEditable);


                        if (profileVMNameEditable != null) {
                            // read profileVM.nameEditable.getValue()
                            profileVMNameEditableGetValue = profileVMNameEditable.getValue();
                        }


                        // safeUnbox turns a null Boolean into false, so a missing view model or an
                        // unset LiveData leaves the name row in its non-editable type.
                        profileVMNameEditableGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(profileVMNameEditableGetValue);
                    if((dirtyFlags & 0x1810L) != 0) {
                        if(profileVMNameEditableGetValueBoolean) {
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x8000L;
                        }
                    }


                        // read profileVM.nameEditable.getValue() ? 1 : 2
                    profileVMNameEditableFormValueType = ((profileVMNameEditableGetValueBoolean) ? (1) : (2));
                }
                if ((dirtyFlags & 0x1820L) != 0) {
                        // read profileVM.teamEditable
                        profileVMTeamEditable = profileVM != null ? profileVM.getTeamEditable() : null;
                        updateLiveDataRegistration(5, profileVMTeamEditable);


                        if (profileVMTeamEditable != null) {
                            // read profileVM.teamEditable.getValue()
                            profileVMTeamEditableGetValue = profileVMTeamEditable.getValue();
                        }


                        profileVMTeamEditableGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(profileVMTeamEditableGetValue);
                    if((dirtyFlags & 0x1820L) != 0) {
                        if(profileVMTeamEditableGetValueBoolean) {
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                        }
                    }


                        // read profileVM.teamEditable.getValue() ? 3 : 2
                    profileVMTeamEditableFormValueType = ((profileVMTeamEditableGetValueBoolean) ? (3) : (2));
                }
                if ((dirtyFlags & 0x1840L) != 0) {
                        // read profileVM.formatWeight
                        profileVMFormatWeight = profileVM != null ? profileVM.getFormatWeight() : null;
                        updateLiveDataRegistration(6, profileVMFormatWeight);


                        if (profileVMFormatWeight != null) {
                            // read profileVM.formatWeight.getValue()
                            profileVMFormatWeightGetValue = profileVMFormatWeight.getValue();
                        }
                }
                if ((dirtyFlags & 0x1880L) != 0) {
                        // read profileVM.team
                        profileVMTeam = profileVM != null ? profileVM.getTeam() : null;
                        updateLiveDataRegistration(7, profileVMTeam);


                        if (profileVMTeam != null) {
                            // read profileVM.team.getValue()
                            profileVMTeamGetValue = profileVMTeam.getValue();
                        }


                        // Like club, a null team or view model leaves txtTeamFullName with null
                        // text.
                        if (profileVMTeamGetValue != null) {
                            // read profileVM.team.getValue().name
                            profileVMTeamName = profileVMTeamGetValue.getName();
                        }
                }
                if ((dirtyFlags & 0x1900L) != 0) {
                        // read profileVM.formatHeight
                        profileVMFormatHeight = profileVM != null ? profileVM.getFormatHeight() : null;
                        updateLiveDataRegistration(8, profileVMFormatHeight);


                        if (profileVMFormatHeight != null) {
                            // read profileVM.formatHeight.getValue()
                            profileVMFormatHeightGetValue = profileVMFormatHeight.getValue();
                        }
                }
                if ((dirtyFlags & 0x1a00L) != 0) {
                        // read profileVM.genderEditable
                        profileVMGenderEditable = profileVM != null ? profileVM.getGenderEditable() : null;
                        updateLiveDataRegistration(9, profileVMGenderEditable);


                        if (profileVMGenderEditable != null) {
                            // read profileVM.genderEditable.getValue()
                            profileVMGenderEditableGetValue = profileVMGenderEditable.getValue();
                        }


                        // Gender uses the same null-to-false rule as name, so an unset flag shows
                        // type 2.
                        profileVMGenderEditableGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(profileVMGenderEditableGetValue);
                    if((dirtyFlags & 0x1a00L) != 0) {
                        if(profileVMGenderEditableGetValueBoolean) {
                                dirtyFlags |= 0x40000L;
                        }
                        else {
                                dirtyFlags |= 0x20000L;
                        }
                    }


                        // read profileVM.genderEditable.getValue() ? 3 : 2
                    profileVMGenderEditableFormValueType = ((profileVMGenderEditableGetValueBoolean) ? (3) : (2));
                }
                if ((dirtyFlags & 0x1c00L) != 0) {
                        // read profileVM.name
                        profileVMName = profileVM != null ? profileVM.getName() : null;
                        updateLiveDataRegistration(10, profileVMName);


                        if (profileVMName != null) {
                            // read profileVM.name.getValue()
                            profileVMNameGetValue = profileVMName.getValue();
                        }
                }
        }
        // Each view update below uses the same mask as its read above, so a view is only touched
        // in a pass that read a fresh value for it.
        if ((dirtyFlags & 0x1802L) != 0) {

            // A null or missing avatar value goes to setCircleImg together with the
            // icon_avatar_default drawable.
            com.elmetra.corelab.utils.CommonBindUtilKt.setCircleImg(this.imgAvatar, profileVMAvatarGetValue, getDrawableFromResource(this.imgAvatar, R.drawable.icon_avatar_default), 0, 0);
        }
        // Runs only on a full invalidation, not when just the view model is replaced; the club row
        // stays non-clickable and the name listener is attached once, while the listener itself
        // reads mProfileVM at each change.
        if ((dirtyFlags & 0x1000L) != 0) {

            this.mboundView2.setClickable(false);
            com.elmetra.corelab.widget.FormTextView.setListener(this.txtName, txtNameformValueTextAttrChanged);
        }
        if ((dirtyFlags & 0x1801L) != 0) {

            this.mboundView2.setFormValueText(profileVMClubName);
        }
        if ((dirtyFlags & 0x1808L) != 0) {

            this.txtBirthday.setFormValueText(profileVMFormatBirthdayGetValue);
        }
        if ((dirtyFlags & 0x1900L) != 0) {

            this.txtHeight.setFormValueText(profileVMFormatHeightGetValue);
        }
        if ((dirtyFlags & 0x1810L) != 0) {

            // Sets the editable type of the name row from the Boolean read above; the name text is
            // set below under its own mask.
            this.txtName.setFormValueType(profileVMNameEditableFormValueType);
        }
        if ((dirtyFlags & 0x1c00L) != 0) {

            this.txtName.setFormValueText(profileVMNameGetValue);
        }
        if ((dirtyFlags & 0x1a00L) != 0) {

            // Gender drives txtSex's type, while formatGender supplies its text below.
            this.txtSex.setFormValueType(profileVMGenderEditableFormValueType);
        }
        if ((dirtyFlags & 0x1804L) != 0) {

            this.txtSex.setFormValueText(profileVMFormatGenderGetValue);
        }
        if ((dirtyFlags & 0x1820L) != 0) {

            // The team row takes its type from teamEditable and its text from the team's name,
            // each under its own mask.
            this.txtTeamFullName.setFormValueType(profileVMTeamEditableFormValueType);
        }
        if ((dirtyFlags & 0x1880L) != 0) {

            this.txtTeamFullName.setFormValueText(profileVMTeamName);
        }
        if ((dirtyFlags & 0x1840L) != 0) {

            this.txtWeight.setFormValueText(profileVMFormatWeightGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): profileVM.club
        flag 1 (0x2L): profileVM.avatar
        flag 2 (0x4L): profileVM.formatGender
        flag 3 (0x8L): profileVM.formatBirthday
        flag 4 (0x10L): profileVM.nameEditable
        flag 5 (0x20L): profileVM.teamEditable
        flag 6 (0x40L): profileVM.formatWeight
        flag 7 (0x80L): profileVM.team
        flag 8 (0x100L): profileVM.formatHeight
        flag 9 (0x200L): profileVM.genderEditable
        flag 10 (0x400L): profileVM.name
        flag 11 (0x800L): profileVM
        flag 12 (0x1000L): all bindings invalidated
        flag 13 (0x2000L): profileVM.teamEditable.getValue() is false
        flag 14 (0x4000L): profileVM.teamEditable.getValue() is true
        flag 15 (0x8000L): profileVM.nameEditable.getValue() is false
        flag 16 (0x10000L): profileVM.nameEditable.getValue() is true
        flag 17 (0x20000L): profileVM.genderEditable.getValue() is false
        flag 18 (0x40000L): profileVM.genderEditable.getValue() is true
    flag mapping end*/
}
