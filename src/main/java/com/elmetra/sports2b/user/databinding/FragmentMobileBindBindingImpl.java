/*
 * Binds a layout with a mobile-number field, an SMS-code field, a code-request label, a hint label
 * and an action button to a MobileBindViewModel. Five LiveData values of the view model are
 * observed as local fields 0 to 4. A change to one of them, a new view model or invalidateAll sets
 * a bit in mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits,
 * re-reads only the values whose bits are set and pushes them into the views. Edits in the two
 * EditTexts flow back through the two InverseBindingListeners into the mobile and smsCode
 * LiveData, which closes a two-way loop.
 */
package com.elmetra.sports2b.user.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.elmetra.sports2b.user.BR;
import com.elmetra.sports2b.user.R;
import com.elmetra.sports2b.user.acount.mobile.MobileBindViewModel;

public class FragmentMobileBindBindingImpl extends FragmentMobileBindBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids that carry no binding expression to slots 6 to 10 of the bindings array. Slots
     * 0 to 5 hold the views that carry expressions, so together they fill the 11 slots passed to
     * mapBindings.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 6);
        sViewsWithIds.put(R.id.txtTitle, 7);
        sViewsWithIds.put(R.id.mobileBox, 8);
        sViewsWithIds.put(R.id.txt86, 9);
        sViewsWithIds.put(R.id.codeBox, 10);
    }
    /**
     * Root and the two EditTexts are held here rather than in the superclass, and only this class
     * reads or writes them.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.EditText mboundView2;
    @NonNull
    private final android.widget.EditText mboundView4;
    // Inverse Binding Event Handlers
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        // Runs on each text change of the mobile EditText once executeBindings has installed the
        // watcher. The text goes into the mobile LiveData, and through local field 0 that marks
        // bit 0x1 and re-binds the text. If the view model or its LiveData is null, the edit is
        // not stored anywhere.
        @Override
        public void onChange() {
            // push the edited text back into viewModel.mobile
            String text = TextViewBindingAdapter.getTextString(mboundView2);
            MobileBindViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelMobile = viewModel.getMobile();
                if (viewModelMobile != null) {
                    viewModelMobile.setValue(text);
                }
            }
        }
    };
    private InverseBindingListener mboundView4androidTextAttrChanged = new InverseBindingListener() {
        // Same flow as the mobile listener, but for the SMS-code EditText: the text goes into
        // smsCode, which is local field 3 and dirty bit 0x8.
        @Override
        public void onChange() {
            // push the edited text back into viewModel.smsCode
            String text = TextViewBindingAdapter.getTextString(mboundView4);
            MobileBindViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelSmsCode = viewModel.getSmsCode();
                if (viewModelSmsCode != null) {
                    viewModelSmsCode.setValue(text);
                }
            }
        }
    };

    public FragmentMobileBindBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and collects 11 views into an array whose indices follow
        // sViewsWithIds and the tagged views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentMobileBindBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the count of observed LiveData, matching local field ids 0 to 4 in
        // onFieldChange. The casts must stay in the order of the superclass constructor's
        // parameters.
        super(bindingComponent, root, 5
            , (com.elmetra.corelab.view.CommonShapeButton) bindings[5]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the tags that mapBindings used to find the bound views.
        this.btnAction.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.EditText) bindings[4];
        this.mboundView4.setTag(null);
        this.txtHint.setTag(null);
        this.txtRequireCode.setTag(null);
        // The root tag links the view to this binding, and invalidateAll then schedules the first
        // full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x40 alone forces a full pass: every mask tested
                // in executeBindings contains 0x40, and the block that installs the text watchers
                // tests only this bit.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including the all-ones value the field starts with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is known here; any other id returns false and changes
        // nothing.
        if (BR.viewModel == variableId) {
            setViewModel((com.elmetra.sports2b.user.acount.mobile.MobileBindViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.elmetra.sports2b.user.acount.mobile.MobileBindViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is in every value mask, so the next pass re-reads every LiveData from the
            // new view model and moves the observers to it. The watcher block is not in this set,
            // since it tests only 0x40.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The localFieldId is the index given to updateLiveDataRegistration, and each handler sets
        // bit 1 << id. The return value tells the caller whether a rebind is needed; an unknown id
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMobile((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelRequireCodeEnable((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelTextCode((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelSmsCode((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelActionEnable((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMobile(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMobile, int fieldId) {
        // LiveData changes are reported with BR._all, so any other field id is ignored and leaves
        // the flags unchanged.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRequireCodeEnable(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelRequireCodeEnable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTextCode(androidx.lifecycle.LiveData<java.lang.String> ViewModelTextCode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSmsCode(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSmsCode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelActionEnable(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelActionEnable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives while the views are
            // being set marks fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTextCodeUtilIsEmptyViewModelSmsCodeGetValueViewModelTextCodeViewModelTextCodeGetValueTxtRequireCodeAndroidStringGetCodeTextViewModelMobileGetValue = null;
        java.lang.String viewModelSmsCodeGetValue = null;
        java.lang.Boolean viewModelActionEnableGetValue = null;
        boolean viewModelTextCodeUtilIsEmptyViewModelSmsCode = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMobile = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelActionEnable = null;
        boolean viewModelHasMobileTxtHintAndroidInvisible = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelRequireCodeEnable = null;
        int txtHintViewVISIBLETxtHintAndroidInvisible = 0;
        java.lang.String viewModelTextCodeGetValue = null;
        com.elmetra.sports2b.user.acount.mobile.MobileBindViewModel viewModel = mViewModel;
        java.lang.String viewModelMobileGetValue = null;
        float btnActionEnabledFloat05FBtnActionEnabledFloat1F = 0.0f;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSmsCode = null;
        java.lang.Boolean viewModelRequireCodeEnableGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTextCode = null;
        boolean viewModelRequireCodeEnableGetValueBoxingGetValue = false;
        boolean viewModelActionEnableGetValueBoxingGetValue = false;

        // 0x7f covers all seven bits (five LiveData, view model, invalidate). With none set,
        // nothing is read and nothing is written.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 is the mobile bit 0x1 plus 0x20 and 0x40. For example, if only smsCode changed,
            // the flags are 0x8, so this block is skipped and only the blocks whose masks contain
            // 0x8 run.
            if ((dirtyFlags & 0x61L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.mobile
                        viewModelMobile = viewModel.getMobile();
                    }
                    // With a null view model this passes null, which drops the observer from any
                    // LiveData registered earlier under id 0.
                    updateLiveDataRegistration(0, viewModelMobile);

                    if (viewModelMobile != null) {
                        // read viewModel.mobile.getValue()
                        viewModelMobileGetValue = viewModelMobile.getValue();
                    }
            }
            // A null LiveData or a null value unboxes through safeUnbox to false, so
            // txtRequireCode ends up disabled.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.requireCodeEnable
                        viewModelRequireCodeEnable = viewModel.getRequireCodeEnable();
                    }
                    updateLiveDataRegistration(1, viewModelRequireCodeEnable);

                    if (viewModelRequireCodeEnable != null) {
                        // read viewModel.requireCodeEnable.getValue()
                        viewModelRequireCodeEnableGetValue = viewModelRequireCodeEnable.getValue();
                    }


                    // read ViewModel.requireCodeEnable.getValue()
                    viewModelRequireCodeEnableGetValueBoxingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelRequireCodeEnableGetValue);
            }
            // The flag computed here ends up true when textCode holds a value and false when it is
            // null or missing. It selects between that value and the fixed fallback label below.
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.textCode
                        viewModelTextCode = viewModel.getTextCode();
                    }
                    updateLiveDataRegistration(2, viewModelTextCode);

                    if (viewModelTextCode != null) {
                        // read viewModel.textCode.getValue()
                        viewModelTextCodeGetValue = viewModelTextCode.getValue();
                    }


                    // read viewModel.textCode.getValue() == null
                    viewModelTextCodeUtilIsEmptyViewModelSmsCode = viewModelTextCodeGetValue == null;
                if((dirtyFlags & 0x64L) != 0) {
                    if(viewModelTextCodeUtilIsEmptyViewModelSmsCode) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read viewModel.textCode.getValue() != null
                    viewModelTextCodeUtilIsEmptyViewModelSmsCode = !viewModelTextCodeUtilIsEmptyViewModelSmsCode;
            }
            // Reads smsCode only to write it back into its EditText. Edits arrive in the other
            // direction through mboundView4androidTextAttrChanged.
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.smsCode
                        viewModelSmsCode = viewModel.getSmsCode();
                    }
                    updateLiveDataRegistration(3, viewModelSmsCode);

                    if (viewModelSmsCode != null) {
                        // read viewModel.smsCode.getValue()
                        viewModelSmsCodeGetValue = viewModelSmsCode.getValue();
                    }
            }
            // hasMobile() is a plain call and is not observed, so the hint's visibility is
            // refreshed only for a new view model or invalidateAll, not when mobile changes.
            // INVISIBLE still keeps the hint's space in the layout.
            if ((dirtyFlags & 0x60L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.hasMobile()
                        viewModelHasMobileTxtHintAndroidInvisible = viewModel.hasMobile();
                    }
                if((dirtyFlags & 0x60L) != 0) {
                    if(viewModelHasMobileTxtHintAndroidInvisible) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                    // read viewModel.hasMobile() ? View.VISIBLE : View.INVISIBLE
                    txtHintViewVISIBLETxtHintAndroidInvisible = ((viewModelHasMobileTxtHintAndroidInvisible) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            // A null actionEnable or a null value becomes false, which disables the button and
            // gives it alpha 0.4. A true value gives alpha 1.
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.actionEnable
                        viewModelActionEnable = viewModel.getActionEnable();
                    }
                    updateLiveDataRegistration(4, viewModelActionEnable);

                    if (viewModelActionEnable != null) {
                        // read viewModel.actionEnable.getValue()
                        viewModelActionEnableGetValue = viewModelActionEnable.getValue();
                    }


                    // read ViewModel.actionEnable.getValue()
                    viewModelActionEnableGetValueBoxingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelActionEnableGetValue);
                if((dirtyFlags & 0x70L) != 0) {
                    if(viewModelActionEnableGetValueBoxingGetValue) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                    // read ViewModel.actionEnable.getValue() ? 1f : .4f
                    btnActionEnabledFloat05FBtnActionEnabledFloat1F = ((viewModelActionEnableGetValueBoxingGetValue) ? (1f) : (0.4f));
            }
        }

        // Example: a textCode value of "59" is shown as it is, and an empty string is shown as
        // empty text. Only a null value, or no view model, shows the literal fallback label.
        if ((dirtyFlags & 0x64L) != 0) {

                // read viewModel.textCode.getValue() != null ? viewModel.textCode.getValue() : "获取验证码"
                viewModelTextCodeUtilIsEmptyViewModelSmsCodeGetValueViewModelTextCodeViewModelTextCodeGetValueTxtRequireCodeAndroidStringGetCodeTextViewModelMobileGetValue = ((viewModelTextCodeUtilIsEmptyViewModelSmsCode) ? (viewModelTextCodeGetValue) : ("\u83b7\u53d6\u9a8c\u8bc1\u7801"));
        }
        if ((dirtyFlags & 0x70L) != 0) {

            this.btnAction.setEnabled(viewModelActionEnableGetValueBoxingGetValue);
            // setAlpha is applied only when the build SDK is 11 or higher, so on older devices
            // only the enabled state changes.
            if(getBuildSdkInt() >= 11) {

                this.btnAction.setAlpha(btnActionEnabledFloat05FBtnActionEnabledFloat1F);
            }
        }
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelMobileGetValue);
        }
        // Watchers are installed only on the invalidate bit, so they stay in place when the view
        // model is swapped. They read mViewModel at the moment of each edit.
        if ((dirtyFlags & 0x40L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView4, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView4androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelSmsCodeGetValue);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            this.txtHint.setVisibility(txtHintViewVISIBLETxtHintAndroidInvisible);
        }
        // Uses the unboxed requireCodeEnable value; false both when the value is false and when it
        // is absent.
        if ((dirtyFlags & 0x62L) != 0) {

            this.txtRequireCode.setEnabled(viewModelRequireCodeEnableGetValueBoxingGetValue);
        }
        // Same mask as the label computation above, so the text is only set after it has been
        // computed in this pass.
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtRequireCode, viewModelTextCodeUtilIsEmptyViewModelSmsCodeGetValueViewModelTextCodeViewModelTextCodeGetValueTxtRequireCodeAndroidStringGetCodeTextViewModelMobileGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
