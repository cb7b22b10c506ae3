/*
 * Keeps the login screen's views and a LoginByPasswordViewModel in step. The constructor maps the
 * views and calls invalidateAll. Each rebind runs executeBindings, which snapshots mDirtyFlags,
 * reads the LiveData whose bits are set, re-registers observers in slots 0 to 3 and writes the
 * views. A LiveData change comes back through onFieldChange, which sets its bit and schedules
 * another pass, while user edits travel the other way through the three inverse listeners into the
 * MutableLiveData. mDirtyFlags is the only state these paths share, and it is touched under the
 * instance lock.
 */
package com.elmetra.sports2b.user.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.elmetra.sports2b.user.BR;
import com.elmetra.sports2b.user.R;

/**
 * Two-way binding: account, password and the agreement checkbox flow both ways between views and
 * LiveData. loginEnable drives the login button one way.
 */
public class ActivityLoginBindingImpl extends ActivityLoginBinding  {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views without expressions, indices 5 to 7, are located by id rather than by binding tag.
        sViewsWithIds = new android.util.SparseIntArray();
        // Keys are R.id values and values are binding indices, which the constructor casts to
        // their view types.
        sViewsWithIds.put(R.id.txtForgetPassword, 5);
        sViewsWithIds.put(R.id.btnLoginByMobile, 6);
        sViewsWithIds.put(R.id.txtAgreement, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener checkboxandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.agreementChecked.getValue()
            boolean agreementCheckedGetValue = checkbox.isChecked();
            // viewModel.agreementChecked
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelAgreementChecked = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.agreementChecked != null
            boolean viewModelAgreementCheckedJavaLangObjectNull = false;
            // viewModel
            com.elmetra.sports2b.user.login.LoginByPasswordViewModel viewModel = mViewModel;



            // The check happens at event time, so toggling before any view model is set changes
            // only the view.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelAgreementChecked = viewModel.getAgreementChecked();

                viewModelAgreementCheckedJavaLangObjectNull = (viewModelAgreementChecked) != (null);
                if (viewModelAgreementCheckedJavaLangObjectNull) {




                    // Trace: a tap to checked stores true here, the slot-2 observer sets bit 0x4,
                    // and the next pass reads true and passes it back to setChecked, ending the
                    // round trip.
                    viewModelAgreementChecked.setValue(((boolean) (agreementCheckedGetValue)));
                }
            }
        }
    };
    /**
     * Copies the account text into viewModel.account on each edit. Nothing is stored while the
     * view model or that LiveData is null.
     */
    private InverseBindingListener editAccountandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.account.getValue()
            java.lang.String accountGetValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editAccount);
            // viewModel.account
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAccount = null;
            // viewModel
            com.elmetra.sports2b.user.login.LoginByPasswordViewModel viewModel = mViewModel;
            // viewModel.account != null
            boolean viewModelAccountJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelAccount = viewModel.getAccount();

                viewModelAccountJavaLangObjectNull = (viewModelAccount) != (null);
                if (viewModelAccountJavaLangObjectNull) {




                    // Typing "ab" stores "ab"; the slot-0 observer then sets 0x1, and the next
                    // pass hands "ab" back to setText, which leaves the field as it is.
                    viewModelAccount.setValue(((java.lang.String) (accountGetValue)));
                }
            }
        }
    };
    /**
     * Copies the password text into viewModel.password on each edit. It follows the same null rule
     * as the account.
     */
    private InverseBindingListener editPasswordandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.password.getValue()
            java.lang.String passwordGetValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editPassword);
            // viewModel.password
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassword = null;
            // viewModel.password != null
            boolean viewModelPasswordJavaLangObjectNull = false;
            // viewModel
            com.elmetra.sports2b.user.login.LoginByPasswordViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelPassword = viewModel.getPassword();

                viewModelPasswordJavaLangObjectNull = (viewModelPassword) != (null);
                if (viewModelPasswordJavaLangObjectNull) {




                    // This follows the same round trip as the account, through slot 3 and bit 0x8.
                    viewModelPassword.setValue(((java.lang.String) (passwordGetValue)));
                }
            }
        }
    };

    /**
     * Bits are 0x1 account, 0x2 loginEnable, 0x4 agreementChecked, 0x8 password, 0x10 viewModel
     * and 0x20 full setup.
     */
    private long mDirtyFlags = -1L;

    /**
     * DataBinderMapperImpl.getDataBinder calls this once the root tag has matched.
     */
    public ActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the number of mapped views, indices 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    /**
     * Indices come from the layout's binding tags and sViewsWithIds: 0 root, 1 account, 2
     * password, 3 login button, 4 checkbox, and 5 to 7 the views found only by id.
     */
    private ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observed LiveData slots, 0 to 3, whose numbers must match onFieldChange and
        // updateLiveDataRegistration.
        super(bindingComponent, root, 4
            , (com.elmetra.corelab.view.CommonShapeButton) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            );
        // Only mapBindings needed the binding tags, so they are cleared once the views are found.
        this.btnLogin.setTag(null);
        this.checkbox.setTag(null);
        this.editAccount.setTag(null);
        this.editPassword.setTag(null);
        // The root is cast to ConstraintLayout, so the layout's root element must be one.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so DataBindingUtil.getBinding on that view returns
        // it.
        setRootTag(root);
        // Sets 0x20 so the first pass also wires the checkbox and text listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces any pending bits; 0x20 is part of every mask in
                // executeBindings, so nothing is lost.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This is read under the same lock that guards every write to mDirtyFlags.
        synchronized(this) {
            // Example: right after construction mDirtyFlags is 0x20, so this returns true until
            // executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel, 7, is recognised; any other id returns false and leaves the binding
        // untouched. A null variable is accepted and clears the view model.
        if (BR.viewModel == variableId) {
            setViewModel((com.elmetra.sports2b.user.login.LoginByPasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * A second call with the same view model still sets 0x10 and rebinds all four values.
     */
    public void setViewModel(@Nullable com.elmetra.sports2b.user.login.LoginByPasswordViewModel ViewModel) {
        // The field is assigned before the lock. executeBindings reads mViewModel once per pass,
        // so the pass that follows sees this value.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is in every mask, so a new view model re-reads all four LiveData and moves the
            // observers.
            mDirtyFlags |= 0x10L;
        }
        // The change is announced under BR.viewModel so anything bound to getViewModel refreshes.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers mirror the order of registration: 0 account, 1 loginEnable, 2
        // agreementChecked, 3 password.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAccount((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelLoginEnable((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelAgreementChecked((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelPassword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        // Slots outside 0 to 3 report no change.
        return false;
    }
    /**
     * Example: account.setValue("x") arrives here as slot 0 with fieldId 0 and sets 0x1, and the
     * next pass rereads only account and rewrites only editAccount.
     */
    private boolean onChangeViewModelAccount(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelAccount, int fieldId) {
        // A LiveData change arrives as BR._all. Any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // A field id other than _all returns false and leaves the flags unchanged, so that change
        // triggers no rebind.
        return false;
    }
    private boolean onChangeViewModelLoginEnable(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLoginEnable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAgreementChecked(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelAgreementChecked, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPassword(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPassword, int fieldId) {
        if (fieldId == BR._all) {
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
        // Snapshot and clear under the lock, so a change during this pass schedules a new pass
        // instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once, so every branch below works on the same one even if
        // setViewModel runs during the pass.
        com.elmetra.sports2b.user.login.LoginByPasswordViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAccount = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoginEnable = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelAgreementChecked = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassword = null;
        java.lang.Boolean viewModelLoginEnableGetValue = null;
        java.lang.String viewModelAccountGetValue = null;
        java.lang.String viewModelPasswordGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLoginEnableGetValue = false;
        // It starts at 0f, but it is applied only under 0x32, where it is always computed first.
        float viewModelLoginEnableButtonBtnLoginAndroidViewViewAlphaFloat = 0f;
        java.lang.Boolean viewModelAgreementCheckedGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelAgreementCheckedGetValue = false;

        // 0x3f covers every bit that needs values read.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Example: 0x31 = 0x20 full | 0x10 viewModel | 0x1 account.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.account
                        viewModelAccount = viewModel.getAccount();
                    }
                    // Called even with null, so this slot stops observing the previous view
                    // model's LiveData.
                    updateLiveDataRegistration(0, viewModelAccount);


                    if (viewModelAccount != null) {
                        // read viewModel.account.getValue()
                        viewModelAccountGetValue = viewModelAccount.getValue();
                    }
            }
            // 0x32 is full setup, viewModel and loginEnable; the alpha and enabled state are
            // computed together here.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loginEnable
                        viewModelLoginEnable = viewModel.getLoginEnable();
                    }
                    // Slot 1 must match case 1 in onFieldChange, which routes to the loginEnable
                    // handler.
                    updateLiveDataRegistration(1, viewModelLoginEnable);


                    // A LiveData that was never set returns null from getValue, and safeUnbox
                    // below maps that to false.
                    if (viewModelLoginEnable != null) {
                        // read viewModel.loginEnable.getValue()
                        viewModelLoginEnableGetValue = viewModelLoginEnable.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loginEnable.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelLoginEnableGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoginEnableGetValue);
                if((dirtyFlags & 0x32L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelLoginEnableGetValue) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoginEnableGetValue) ? 1.0f : 0.4f
                    viewModelLoginEnableButtonBtnLoginAndroidViewViewAlphaFloat = ((androidxDatabindingViewDataBindingSafeUnboxViewModelLoginEnableGetValue) ? (1.0f) : (0.4f));
            }
            // 0x34 is full setup, viewModel and agreementChecked.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.agreementChecked
                        viewModelAgreementChecked = viewModel.getAgreementChecked();
                    }
                    updateLiveDataRegistration(2, viewModelAgreementChecked);


                    if (viewModelAgreementChecked != null) {
                        // read viewModel.agreementChecked.getValue()
                        viewModelAgreementCheckedGetValue = viewModelAgreementChecked.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.agreementChecked.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelAgreementCheckedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelAgreementCheckedGetValue);
            }
            // 0x38 is full setup, viewModel and password.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.password
                        viewModelPassword = viewModel.getPassword();
                    }
                    updateLiveDataRegistration(3, viewModelPassword);


                    if (viewModelPassword != null) {
                        // read viewModel.password.getValue()
                        viewModelPasswordGetValue = viewModelPassword.getValue();
                    }
            }
        }
        // View writes come after all reads, and each uses the mask of the branch that computed its
        // value, so a view is written only with a value read in this pass.
        if ((dirtyFlags & 0x32L) != 0) {

            // View.setAlpha exists only from API 11.
            if (getBuildSdkInt() >= 11) {
                this.btnLogin.setAlpha(viewModelLoginEnableButtonBtnLoginAndroidViewViewAlphaFloat);
            }
            // Enabled state and alpha change together, so on API 11 and up, after each pass, a
            // disabled button is drawn at 0.4.
            this.btnLogin.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelLoginEnableGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // The adapter skips equal values, which keeps the checkbox and its inverse listener
            // from feeding each other.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkbox, androidxDatabindingViewDataBindingSafeUnboxViewModelAgreementCheckedGetValue);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Full setup only. The listeners read mViewModel at event time, so replacing the view
            // model needs no rewiring.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkbox, (android.widget.CompoundButton.OnCheckedChangeListener)null, checkboxandroidCheckedAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editAccount, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editAccountandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editPasswordandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // Unchanged text is skipped, which keeps the cursor in place and stops a loop with the
            // text watcher.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editAccount, viewModelAccountGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // The same equality skip applies as for the account field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editPassword, viewModelPasswordGetValue);
        }
    }
}
