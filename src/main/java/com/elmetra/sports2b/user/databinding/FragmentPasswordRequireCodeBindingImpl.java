/*
 * Keeps a phone-number and SMS-code form in step with a PasswordUpdateViewModel through Android
 * data binding, in both directions. Changes from the view model's LiveData (through
 * onFieldChange), from setViewModel or from invalidateAll each OR a bit into mDirtyFlags and ask
 * for a rebind. executeBindings then takes those bits and clears them under the lock, reads only
 * the view-model values whose bits are set, and rewrites only the views that depend on them. The
 * two EditText fields write user edits back into mobile and smsCode through inverse listeners. The
 * flag-mapping block at the end lists which bit stands for which source.
 */
package com.elmetra.sports2b.user.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.elmetra.sports2b.user.BR;
import com.elmetra.sports2b.user.R;
import com.elmetra.sports2b.user.acount.password.PasswordUpdateViewModel;

public class FragmentPasswordRequireCodeBindingImpl extends FragmentPasswordRequireCodeBinding {

    /**
     * Null because the layout includes no other binding layouts; it is passed to mapBindings as
     * is.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps IDs of views that have an id but no binding expression to their fixed slot in the
     * bindings array built by mapBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Registered on mboundView2 in executeBindings and fired on each text change; copies the
     * field's text into viewModel.mobile, and does nothing when there is no view model or its
     * mobile LiveData is null.
     */
    private  InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mobile.getValue()
            String textViewmobileGetValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.elmetra.sports2b.user.acount.password.PasswordUpdateViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.mobile != null
                boolean viewModelMobileJavaLangObjectNull = false;
                // viewModel.mobile
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMobile = viewModel.getMobile();

                viewModelMobileJavaLangObjectNull = (viewModelMobile) != (null);
                if (viewModelMobileJavaLangObjectNull) {
                    viewModelMobile.setValue(((java.lang.String) (textViewmobileGetValue)));
                }
            }
        }
    };
    /**
     * Same write-back as the mobile listener, but from mboundView4 into viewModel.smsCode.
     */
    private  InverseBindingListener mboundView4androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.smsCode.getValue()
            String textViewsmsCodeGetValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView4);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.elmetra.sports2b.user.acount.password.PasswordUpdateViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.smsCode != null
                boolean viewModelSmsCodeJavaLangObjectNull = false;
                // viewModel.smsCode
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSmsCode = viewModel.getSmsCode();

                viewModelSmsCodeJavaLangObjectNull = (viewModelSmsCode) != (null);
                if (viewModelSmsCodeJavaLangObjectNull) {
                    viewModelSmsCode.setValue(((java.lang.String) (textViewsmsCodeGetValue)));
                }
            }
        }
    };
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Phone-number field (slot 2): text comes from viewModel.mobile, and its input type switches
     * between phone entry and TYPE_NULL on mobileEditable.
     */
    @NonNull
    private final android.widget.EditText mboundView2;
    /**
     * SMS-code field (slot 4): text comes from viewModel.smsCode and edits flow back through
     * mboundView4androidTextAttrChanged.
     */
    @NonNull
    private final android.widget.EditText mboundView4;
    /**
     * Text view (slot 6) shown only when mobileEditable is true, otherwise GONE.
     */
    @NonNull
    private final android.widget.TextView mboundView6;

    static {
        sIncludes = null;

        // The five views with only an id take slots 7 to 11, after the bound views in slots 0 to
        // 6, which gives the 12 slots passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 7);
        sViewsWithIds.put(R.id.txtTitle, 8);
        sViewsWithIds.put(R.id.mobileBox, 9);
        sViewsWithIds.put(R.id.txt86, 10);
        sViewsWithIds.put(R.id.codeBox, 11);
    }


    /**
     * mapBindings walks the inflated root and fills a 12-slot array with the views found; the
     * private constructor then pulls each view out by slot.
     */
    public FragmentPasswordRequireCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentPasswordRequireCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable slots, matching localFieldId 0 to 4 in onFieldChange
        // and the updateLiveDataRegistration calls in executeBindings; each cast picks the view
        // from its slot in the bindings array.
        super(bindingComponent, root, 5
            , (com.elmetra.corelab.view.CommonShapeButton) bindings[5]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[9]
            , (androidx.appcompat.widget.Toolbar) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            );
        // Clears the layout tags that mapBindings used to find each bound view.
        this.btnAction.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.EditText) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.txtHint.setTag(null);
        this.txtRequireCode.setTag(null);
        // Links the root view to this binding so it can be found again from the view.
        setRootTag(root);
        // Schedules the first full bind; the constructor must end here so the views get their
        // values and text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 6 (0x40) rather than ORing it in; every mask tested in
                // executeBindings (0x61, 0x60, 0x62, 0x64, 0x68, 0x70, 0x40) contains 0x40, so the
                // next pass rereads every value, rewrites every view and attaches the text
                // watchers.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including the all-ones value the field starts with before
        // invalidateAll runs.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.viewModel is accepted; any other id returns false and leaves the binding unchanged,
     * while a value of the wrong type makes the cast throw ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.elmetra.sports2b.user.acount.password.PasswordUpdateViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PasswordUpdateViewModel ViewModel) {
        // Setting flag 5 (0x20) makes every view-model read run again, since each read mask
        // contains 0x20; the text-watcher block tests 0x40 alone (0x20 & 0x40 = 0), so the
        // listeners are not attached a second time.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // Tells observers of this binding that its viewModel property changed, then schedules the
        // rebind.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot that executeBindings gave each LiveData through
     * updateLiveDataRegistration (0 mobile, 1 requireCodeEnable, 2 textCode, 3 smsCode, 4
     * actionEnable); returning true marks the change as one that needs a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
    /**
     * Marks bit 0x1 only for a whole-object change (BR._all), which drives the mobile text on the
     * next pass; any other fieldId is ignored.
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
     * Bit 0x2 drives only the enabled state of txtRequireCode.
     */
    private boolean onChangeViewModelRequireCodeEnable(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelRequireCodeEnable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 drives only the text of txtRequireCode.
     */
    private boolean onChangeViewModelTextCode(androidx.lifecycle.LiveData<java.lang.String> ViewModelTextCode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 drives only the text of the SMS-code field.
     */
    private boolean onChangeViewModelSmsCode(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSmsCode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 drives the enabled state and alpha of btnAction.
     */
    private boolean onChangeViewModelActionEnable(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelActionEnable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies the flags and zeroes them under the lock, so a change that arrives while views are
     * being written sets fresh bits for the next pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each local keeps its default (false, null, 0) when its block is skipped or the view
        // model is null; the later view writes then use these defaults.
        boolean viewModelMobileEditable = false;
        java.lang.String viewModelTextCode = null;
        java.lang.String viewModelMobileGetValue = null;
        int viewModelMobileEditableViewVISIBLEViewGONE = 0;
        java.lang.Boolean viewModelRequireCodeEnableGetValue = null;
        float viewModelActionEnableJavaLangBooleanTrueFloat0f4f10f = 0f;
        boolean txtRequireCodeBoolean0 = false;
        int viewModelMobileEditableInputTypeTYPECLASSPHONEInputTypeTYPENULL = 0;
        int viewModelMobileEditableViewVISIBLEViewINVISIBLE = 0;
        com.elmetra.sports2b.user.acount.password.PasswordUpdateViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelActionEnableGetValue = null;
        boolean viewModelActionEnableJavaLangBooleanTrue = false;
        boolean viewModelTextCodeJavaLangObjectNull = false;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTextCode1 = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelActionEnable = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelRequireCodeEnable = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMobile = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSmsCode = null;
        java.lang.String viewModelSmsCodeGetValue = null;


        // 0x7f covers flags 0 to 6; if none of them is set, no view-model value is read.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 is mobile, viewModel and the full-invalidate flag; any of them requires
            // rereading mobile.
            if ((dirtyFlags & 0x61L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.mobile
                            viewModelMobile = viewModel.getMobile();
                        }
                        // Points slot 0 at the current mobile LiveData, so its later changes reach
                        // onFieldChange case 0; with no view model a null is passed and the slot
                        // observes nothing.
                        updateLiveDataRegistration(0, viewModelMobile);


                        if (viewModelMobile != null) {
                            // read viewModel.mobile.getValue()
                            viewModelMobileGetValue = viewModelMobile.getValue();
                        }
            }
            // mobileEditable is read through a plain getter, not LiveData, so it is refreshed only
            // on setViewModel or invalidateAll (mask 0x60); a change to it alone does not update
            // the views.
            if ((dirtyFlags & 0x60L) != 0) {


                        if (viewModel != null) {
                            // read viewModel.getMobileEditable()
                            viewModelMobileEditable = viewModel.getMobileEditable();
                        }
                // Records the chosen branch in the local copy of the flags, as listed in the flag
                // mapping.
                if((dirtyFlags & 0x60L) != 0) {
                    if(viewModelMobileEditable) {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x8000L;
                    }
                }
                        // read viewModel.getMobileEditable() ? View.VISIBLE : View.GONE
                        viewModelMobileEditableViewVISIBLEViewGONE = ((viewModelMobileEditable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                        // read viewModel.getMobileEditable() ? View.VISIBLE : View.INVISIBLE
                        viewModelMobileEditableViewVISIBLEViewINVISIBLE = ((viewModelMobileEditable) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                        // read viewModel.getMobileEditable() ? InputType.TYPE_CLASS_PHONE : InputType.TYPE_NULL
                        viewModelMobileEditableInputTypeTYPECLASSPHONEInputTypeTYPENULL = ((viewModelMobileEditable) ? (android.text.InputType.TYPE_CLASS_PHONE) : (android.text.InputType.TYPE_NULL));
            }
            // requireCodeEnable: safeUnbox turns a null value into false, so the request-code text
            // is disabled when there is no value yet.
            if ((dirtyFlags & 0x62L) != 0) {


                        if (viewModel != null) {
                            // read viewModel.getRequireCodeEnable()
                            viewModelRequireCodeEnable = viewModel.getRequireCodeEnable();
                        }
                        updateLiveDataRegistration(1, viewModelRequireCodeEnable);


                        if (viewModelRequireCodeEnable != null) {
                            // read viewModel.getRequireCodeEnable().getValue()
                            viewModelRequireCodeEnableGetValue = viewModelRequireCodeEnable.getValue();
                        }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getRequireCodeEnable().getValue())
                txtRequireCodeBoolean0 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelRequireCodeEnableGetValue);
            }
            // textCode is tested for null here so that a missing value can later be replaced with
            // the default label.
            if ((dirtyFlags & 0x64L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getTextCode()
                            viewModelTextCode1 = viewModel.getTextCode();
                        }
                        updateLiveDataRegistration(2, viewModelTextCode1);


                        if (viewModelTextCode1 != null) {
                            // read viewModel.getTextCode().getValue()
                            viewModelTextCode = viewModelTextCode1.getValue();
                        }


                        // read viewModel.getTextCode().getValue() == null
                        viewModelTextCodeJavaLangObjectNull = (viewModelTextCode) == (null);
                // Records the null or non-null branch of textCode in the local flags (0x400 or
                // 0x200).
                if((dirtyFlags & 0x64L) != 0) {
                    if(viewModelTextCodeJavaLangObjectNull) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
            }
            // smsCode is reread when its LiveData, the view model or everything (0x68) is dirty.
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
            // actionEnable: a null value unboxes to false, so the button ends up disabled and at
            // 0.4 alpha.
            if ((dirtyFlags & 0x70L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getActionEnable()
                            viewModelActionEnable = viewModel.getActionEnable();
                        }
                        updateLiveDataRegistration(4, viewModelActionEnable);


                        if (viewModelActionEnable != null) {
                            // read viewModel.getActionEnable().getValue()
                            viewModelActionEnableGetValue = viewModelActionEnable.getValue();
                        }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getActionEnable().getValue())
                viewModelActionEnableJavaLangBooleanTrue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelActionEnableGetValue);
                // Records the true or false branch of actionEnable in the local flags (0x100 or
                // 0x80).
                if((dirtyFlags & 0x70L) != 0) {
                    if(viewModelActionEnableJavaLangBooleanTrue) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                        // read viewModel.getActionEnable().getValue() ? 1f : 0.4f
                        viewModelActionEnableJavaLangBooleanTrueFloat0f4f10f = ((viewModelActionEnableJavaLangBooleanTrue) ? (1f) : (0.4f));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x70L) != 0) {
            // api target 1

            this.btnAction.setEnabled(viewModelActionEnableJavaLangBooleanTrue);
            // setAlpha needs API level 11, so older devices only get the enabled state.
            if(getBuildSdkInt() >= 11) {

                this.btnAction.setAlpha(viewModelActionEnableJavaLangBooleanTrueFloat0f4f10f);
            }
        }
        // The adapter leaves the view alone when the text already matches, which keeps the inverse
        // listener's write-back from looping or moving the cursor.
        if ((dirtyFlags & 0x61L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelMobileGetValue);
        }
        // TYPE_NULL stops keyboard entry into the phone field when mobileEditable is false;
        // txtHint goes INVISIBLE and keeps its space, while mboundView6 goes GONE and gives it up.
        if ((dirtyFlags & 0x60L) != 0) {
            // api target 1

            if(getBuildSdkInt() >= 3) {
                this.mboundView2.setInputType(viewModelMobileEditableInputTypeTYPECLASSPHONEInputTypeTYPENULL);
            }
            this.mboundView6.setVisibility(viewModelMobileEditableViewVISIBLEViewGONE);
            this.txtHint.setVisibility(viewModelMobileEditableViewVISIBLEViewINVISIBLE);
        }
        // Watchers are attached only when flag 0x40 is set, that is after invalidateAll; the
        // listeners read mViewModel when they fire, so they follow a view model set later.
        if ((dirtyFlags & 0x40L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView4, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView4androidTextAttrChanged);
        }
        // Writes smsCode into the SMS-code field; with no view model the value stays null.
        if ((dirtyFlags & 0x68L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelSmsCodeGetValue);
        }
        // Enabled state of the request-code text follows requireCodeEnable (false when null).
        if ((dirtyFlags & 0x62L) != 0) {
            // api target 1

            this.txtRequireCode.setEnabled(txtRequireCodeBoolean0);
        }
        // When textCode is null, including when there is no view model, a fixed default label is
        // shown instead.
        if ((dirtyFlags & 0x64L) != 0) {
            // api target 1

                // fall back to the default label when the view model has no text
                if(viewModelTextCodeJavaLangObjectNull) {
                    viewModelTextCode = "\u83b7\u53d6\u9a8c\u8bc1\u7801";
                }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtRequireCode, viewModelTextCode);
        }
    }

    /* flag mapping
        flag 0 (0x1L): viewModel.mobile
        flag 1 (0x2L): viewModel.requireCodeEnable
        flag 2 (0x4L): viewModel.textCode
        flag 3 (0x8L): viewModel.smsCode
        flag 4 (0x10L): viewModel.actionEnable
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
        flag 7 (0x80L): viewModel.actionEnable ? 1f : 0.4f (false)
        flag 8 (0x100L): viewModel.actionEnable ? 1f : 0.4f (true)
        flag 9 (0x200L): viewModel.textCode == null (false)
        flag 10 (0x400L): viewModel.textCode == null (true)
        flags 11-16 (0x800L - 0x10000L): viewModel.mobileEditable (false / true)
    flag mapping end*/
}
