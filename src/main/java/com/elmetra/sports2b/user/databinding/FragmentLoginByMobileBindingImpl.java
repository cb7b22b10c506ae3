/*
 * Keeps the login-by-mobile screen's views and a LoginByMobileViewModel in step in both
 * directions. Each of seven LiveData fields of the view model has a local field id from 0 to 6 and
 * a matching bit in mDirtyFlags. When one changes, onFieldChange sets its bit and a rebind is
 * scheduled; executeBindings then takes the flags, re-registers the observers and pushes fresh
 * values into the views. Edits to the mobile field, the SMS code field and the checkbox flow back
 * into the view model through three InverseBindingListener instances, and a click on the clear
 * button calls clearPhoneNumber. Bit 0x80 marks a new view model and bit 0x100 a full
 * invalidation, which also installs those listeners.
 */
package com.elmetra.sports2b.user.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.elmetra.sports2b.user.BR;
import com.elmetra.sports2b.user.R;

/**
 * Implements the click listener interface so that mCallback1 can route clicks on btnClear to
 * _internalCallbackOnClick, with source id 1.
 */
public class FragmentLoginByMobileBindingImpl extends FragmentLoginByMobileBinding implements com.elmetra.sports2b.user.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that take part in no binding expression get fixed slots 7 to 11 in the bindings
        // array built by mapBindings; slots 0 to 6 hold the views that do take part.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 7);
        sViewsWithIds.put(R.id.txtHint, 8);
        sViewsWithIds.put(R.id.btnLoginByPassword, 9);
        sViewsWithIds.put(R.id.txtAgreement, 10);
        sViewsWithIds.put(R.id.txtNotes, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.ImageView btnClear;
    // listeners
    private final android.view.View.OnClickListener mCallback1;
    // Inverse Binding Event Handlers
    private InverseBindingListener checkboxandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.agreementChecked.getValue()
            //         is viewModel.agreementChecked.setValue((java.lang.Boolean) callbackArg_0)
            boolean callbackArg_0 = checkbox.isChecked();
            // localize variables for thread safety
            // viewModel
            com.elmetra.sports2b.user.login.LoginByMobileViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.agreementChecked
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelAgreementChecked = null;
            // viewModel.agreementChecked != null
            boolean viewModelAgreementCheckedJavaLangObjectNull = false;



            // The checked state is stored only when the view model and its agreementChecked
            // LiveData both exist; otherwise the user's change is dropped and the view model keeps
            // its old value.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelAgreementChecked = viewModel.getAgreementChecked();

                viewModelAgreementCheckedJavaLangObjectNull = (viewModelAgreementChecked) != (null);
                if (viewModelAgreementCheckedJavaLangObjectNull) {




                    // The setValue triggers the observer for local field 4, which sets bit 0x10
                    // and rebinds the checkbox; CompoundButtonBindingAdapter.setChecked leaves the
                    // view alone when the state already matches, so this round trip does not loop.
                    viewModelAgreementChecked.setValue((callbackArg_0));
                }
            }
        }
    };
    /**
     * Attached to editMobile as the text watcher's change listener; it copies the current text
     * into viewModel.mobile, and the resulting bit 0x1 rebind calls
     * TextViewBindingAdapter.setText, which skips text that is already the same, so typing is not
     * echoed back in a loop.
     */
    private InverseBindingListener editMobileandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mobile.getValue()
            //         is viewModel.mobile.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editMobile);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.mobile
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMobile = null;
            // viewModel
            com.elmetra.sports2b.user.login.LoginByMobileViewModel viewModel = mViewModel;
            // viewModel.mobile != null
            boolean viewModelMobileJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMobile = viewModel.getMobile();

                viewModelMobileJavaLangObjectNull = (viewModelMobile) != (null);
                if (viewModelMobileJavaLangObjectNull) {




                    viewModelMobile.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    /**
     * Same pattern for editSmsCode and viewModel.smsCode: the text goes into the LiveData only
     * when the view model and the LiveData are both non-null, and the echo comes back through bit
     * 0x40.
     */
    private InverseBindingListener editSmsCodeandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.smsCode.getValue()
            //         is viewModel.smsCode.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editSmsCode);
            // localize variables for thread safety
            // viewModel
            com.elmetra.sports2b.user.login.LoginByMobileViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.smsCode
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSmsCode = null;
            // viewModel.smsCode != null
            boolean viewModelSmsCodeJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelSmsCode = viewModel.getSmsCode();

                viewModelSmsCodeJavaLangObjectNull = (viewModelSmsCode) != (null);
                if (viewModelSmsCodeJavaLangObjectNull) {




                    viewModelSmsCode.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    /**
     * Bit layout: 0x1 mobile, 0x2 loginEnable, 0x4 requireCodeEnable, 0x8 textCode, 0x10
     * agreementChecked, 0x20 btnClearVisible, 0x40 smsCode, 0x80 viewModel and 0x100 everything.
     * It starts with all bits set until invalidateAll in the constructor replaces it with 0x100.
     * Every access is guarded by synchronized(this).
     */
    private long mDirtyFlags = -1L;

    public FragmentLoginByMobileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 12 slots are the 7 bound views (0 to 6) plus the 5 views from sViewsWithIds (7 to
        // 11); the private constructor casts each slot to its view type, in that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentLoginByMobileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 passed here is the local field count and must match the LiveData ids 0 to 6 used
        // in onFieldChange and updateLiveDataRegistration.
        super(bindingComponent, root, 7
            , (com.elmetra.corelab.view.CommonShapeButton) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tags that mapBindings used to find the bound views.
        this.btnLogin.setTag(null);
        this.checkbox.setTag(null);
        this.editMobile.setTag(null);
        this.editSmsCode.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.btnClear = (android.widget.ImageView) bindings[2];
        this.btnClear.setTag(null);
        this.txtRequireCode.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.elmetra.sports2b.user.generated.callback.OnClickListener(this, 1);
        // Schedules the first full bind, which reads every view-model value and installs the
        // inverse listeners and the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment is enough because each block in executeBindings tests a mask
                // that contains 0x100 (0x181, 0x182, 0x184, 0x188, 0x190, 0x1a0, 0x1c0 and 0x100),
                // so every view is refreshed.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bindings are pending while any bit is set; executeBindings resets the flags to 0 as
            // its first step.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel belongs to this layout; any other id returns false and the variable is
        // ignored.
        if (BR.viewModel == variableId) {
            setViewModel((com.elmetra.sports2b.user.login.LoginByMobileViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.elmetra.sports2b.user.login.LoginByMobileViewModel ViewModel) {
        // Bit 0x80 is part of every per-field mask, so a new view model (or null) makes the next
        // pass re-read all seven LiveData fields and move the observers over to them.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each id matches the first argument of an updateLiveDataRegistration call in
        // executeBindings; returning true reports that the change needs a rebind, and an unknown
        // id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMobile((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelLoginEnable((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelRequireCodeEnable((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelTextCode((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelAgreementChecked((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelBtnClearVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelSmsCode((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a BR._all change counts, and it marks bit 0x1 so that the next pass rereads mobile and
     * rewrites editMobile; any other fieldId is ignored.
     */
    private boolean onChangeViewModelMobile(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMobile, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x2, which refreshes the enabled state and alpha of btnLogin.
     */
    private boolean onChangeViewModelLoginEnable(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ViewModelLoginEnable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x4, which refreshes the enabled state of txtRequireCode.
     */
    private boolean onChangeViewModelRequireCodeEnable(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelRequireCodeEnable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x8, which refreshes the text of txtRequireCode.
     */
    private boolean onChangeViewModelTextCode(androidx.lifecycle.LiveData<java.lang.String> ViewModelTextCode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x10, which refreshes the checkbox.
     */
    private boolean onChangeViewModelAgreementChecked(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelAgreementChecked, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x20, which refreshes the visibility of btnClear.
     */
    private boolean onChangeViewModelBtnClearVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelBtnClearVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x40, which refreshes the text of editSmsCode.
     */
    private boolean onChangeViewModelSmsCode(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSmsCode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared together under the lock, so a change that arrives
        // during this pass sets a fresh bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        com.elmetra.sports2b.user.login.LoginByMobileViewModel viewModel = mViewModel;
        // viewModel.requireCodeEnable
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelRequireCodeEnable = null;
        // viewModel.requireCodeEnable.getValue()
        boolean viewModelRequireCodeEnableGetValue = false;
        // viewModel.smsCode.getValue()
        java.lang.String viewModelSmsCodeGetValue = null;
        // viewModel.textCode
        androidx.lifecycle.LiveData<java.lang.String> viewModelTextCode = null;
        // viewModel.btnClearVisible.getValue()
        boolean viewModelBtnClearVisibleGetValue = false;
        // viewModel.loginEnable.getValue()
        java.lang.Boolean viewModelLoginEnableGetValue = null;
        // viewModel.mobile
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMobile = null;
        // viewModel.loginEnable
        androidx.lifecycle.MediatorLiveData<java.lang.Boolean> viewModelLoginEnable = null;
        // viewModel.agreementChecked.getValue()
        boolean viewModelAgreementCheckedGetValue = false;
        // viewModel.textCode.getValue() == null
        boolean viewModelTextCodeJavaLangObjectNull = false;
        // viewModel.agreementChecked
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelAgreementChecked = null;
        // viewModel.mobile.getValue()
        java.lang.String viewModelMobileGetValue = null;
        // viewModel.btnClearVisible
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelBtnClearVisible = null;
        // viewModel.textCode.getValue()
        java.lang.String viewModelTextCodeGetValue = null;
        // viewModel.smsCode
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSmsCode = null;
        // viewModel.loginEnable.getValue()
        boolean viewModelLoginEnableGetValueBoolean = false;
        // These defaults hold when a block does not run; a view is written only under the same
        // mask that filled its value, so an unread default is never applied.
        float viewModelLoginEnableAlpha = 0;

        // 0x1ff covers every bit from 0x1 to 0x100; with no bit set, nothing is read.
        if ((dirtyFlags & 0x1ffL) != 0) {


                // Each mask is the field's own bit plus 0x80 and 0x100; for example 0x181 is
                // 0x100, 0x80 and 0x1, so mobile is reread on its own change, on a new view model
                // or on a full invalidation.
                if ((dirtyFlags & 0x181L) != 0) {

                    if ((viewModel) != (null)) {
                        // read viewModel.mobile
                        viewModelMobile = viewModel.getMobile();
                    }
                    // Registering slot 0 with the current LiveData, or with null when there is no
                    // view model, moves the observer away from the previous instance, so a
                    // replaced view model stops driving editMobile.
                    updateLiveDataRegistration(0, viewModelMobile);


                    if ((viewModelMobile) != (null)) {
                        // read viewModel.mobile.getValue()
                        viewModelMobileGetValue = viewModelMobile.getValue();
                    }
                }
                if ((dirtyFlags & 0x182L) != 0) {

                    if ((viewModel) != (null)) {
                        // read viewModel.loginEnable
                        viewModelLoginEnable = viewModel.getLoginEnable();
                    }
                    updateLiveDataRegistration(1, viewModelLoginEnable);


                    if ((viewModelLoginEnable) != (null)) {
                        // read viewModel.loginEnable.getValue()
                        viewModelLoginEnableGetValue = viewModelLoginEnable.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loginEnable.getValue())
                    viewModelLoginEnableGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoginEnableGetValue);
                    if((dirtyFlags & 0x182L) != 0) {
                        if(viewModelLoginEnableGetValueBoolean) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }


                    // read viewModel.loginEnable.getValue() ? 1.0f : 0.4f
                    viewModelLoginEnableAlpha = viewModelLoginEnableGetValueBoolean ? 1.0F : 0.4F;
                }
                // A missing requireCodeEnable LiveData or a null value both unbox to false, which
                // leaves txtRequireCode disabled.
                if ((dirtyFlags & 0x184L) != 0) {

                    if ((viewModel) != (null)) {
                        // read viewModel.requireCodeEnable
                        viewModelRequireCodeEnable = viewModel.getRequireCodeEnable();
                    }
                    updateLiveDataRegistration(2, viewModelRequireCodeEnable);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.requireCodeEnable.getValue())
                    viewModelRequireCodeEnableGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelRequireCodeEnable != null ? viewModelRequireCodeEnable.getValue() : null);
                }
                // When textCode is missing or holds null, the text falls back to a fixed default
                // label, so txtRequireCode never receives null text from this block.
                if ((dirtyFlags & 0x188L) != 0) {

                    if ((viewModel) != (null)) {
                        // read viewModel.textCode
                        viewModelTextCode = viewModel.getTextCode();
                    }
                    updateLiveDataRegistration(3, viewModelTextCode);


                    if ((viewModelTextCode) != (null)) {
                        // read viewModel.textCode.getValue()
                        viewModelTextCodeGetValue = viewModelTextCode.getValue();
                    }

                    // read viewModel.textCode.getValue() == null
                    viewModelTextCodeJavaLangObjectNull = (viewModelTextCodeGetValue) == (null);
                    if((dirtyFlags & 0x188L) != 0) {
                        if(viewModelTextCodeJavaLangObjectNull) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }


                    // read viewModel.textCode.getValue() == null ? default label : viewModel.textCode.getValue()
                    viewModelTextCodeGetValue = viewModelTextCodeJavaLangObjectNull ? "\u83b7\u53d6\u9a8c\u8bc1\u7801" : viewModelTextCodeGetValue;
                }
                // A missing agreementChecked or a null value unboxes to false, which leaves the
                // checkbox unchecked.
                if ((dirtyFlags & 0x190L) != 0) {

                    if ((viewModel) != (null)) {
                        // read viewModel.agreementChecked
                        viewModelAgreementChecked = viewModel.getAgreementChecked();
                    }
                    updateLiveDataRegistration(4, viewModelAgreementChecked);


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.agreementChecked.getValue())
                        viewModelAgreementCheckedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelAgreementChecked != null ? viewModelAgreementChecked.getValue() : null);
                }
                // A missing btnClearVisible or a null value unboxes to false before it is passed
                // to setVisible.
                if ((dirtyFlags & 0x1a0L) != 0) {

                    if ((viewModel) != (null)) {
                        // read viewModel.btnClearVisible
                        viewModelBtnClearVisible = viewModel.getBtnClearVisible();
                    }
                    updateLiveDataRegistration(5, viewModelBtnClearVisible);


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.btnClearVisible.getValue())
                        viewModelBtnClearVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBtnClearVisible != null ? viewModelBtnClearVisible.getValue() : null);
                }
                // smsCode is passed through as it is, so a null value reaches setText for
                // editSmsCode.
                if ((dirtyFlags & 0x1c0L) != 0) {

                    if ((viewModel) != (null)) {
                        // read viewModel.smsCode
                        viewModelSmsCode = viewModel.getSmsCode();
                    }
                    updateLiveDataRegistration(6, viewModelSmsCode);


                    if ((viewModelSmsCode) != (null)) {
                        // read viewModel.smsCode.getValue()
                        viewModelSmsCodeGetValue = viewModelSmsCode.getValue();
                    }
                }
        }
        // batch finished

        if ((dirtyFlags & 0x182L) != 0) {

                // View.setAlpha exists only from API 11, so older platforms get only the enabled
                // state.
                if(getBuildSdkInt() >= 11) {

                    btnLogin.setAlpha(viewModelLoginEnableAlpha);
                }
            btnLogin.setEnabled(viewModelLoginEnableGetValueBoolean);
        }
        if ((dirtyFlags & 0x190L) != 0) {

                androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkbox, viewModelAgreementCheckedGetValue);
        }
        // Listeners are installed only on a full invalidation, not on every value change;
        // setTextWatcher swaps out the watcher it installed earlier, so a repeated invalidateAll
        // does not stack watchers.
        if ((dirtyFlags & 0x100L) != 0) {

                androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkbox, (android.widget.CompoundButton.OnCheckedChangeListener)null, checkboxandroidCheckedAttrChanged);
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editMobile, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null
                        , editMobileandroidTextAttrChanged);
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editSmsCode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null
                        , editSmsCodeandroidTextAttrChanged);
            // mCallback1 forwards clicks to _internalCallbackOnClick.
            this.btnClear.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            // TextViewBindingAdapter.setText skips text that is equal to the current text, which
            // keeps the cursor in place while the user types into the field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editMobile, viewModelMobileGetValue);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editSmsCode, viewModelSmsCodeGetValue);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            com.elmetra.corelab.utils.CommonBindUtilKt.setVisible(this.btnClear, viewModelBtnClearVisibleGetValue, false);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            this.txtRequireCode.setEnabled(viewModelRequireCodeEnableGetValue);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtRequireCode, viewModelTextCodeGetValue);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.elmetra.sports2b.user.login.LoginByMobileViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // sourceId is not checked because mCallback1, with id 1, is the only click callback in
        // this binding; with no view model bound, a click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {





            viewModel.clearPhoneNumber();
        }
    }
}
