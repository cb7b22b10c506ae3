/*
 * Binds an account-display layout to an AccountViewModel. The model's four LiveData values fill
 * the account row and the mobile row, and set the visibility of the account, separator and
 * password views. Setting the model, or a change in any observed LiveData, sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits, re-reads
 * and re-observes only the LiveData whose bits are set, and pushes the new values into the views.
 */
package com.elmetra.sports2b.user.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elmetra.sports2b.user.BR;
import com.elmetra.sports2b.user.R;

public class FragmentAccountDisplayBindingImpl extends FragmentAccountDisplayBinding  {

    /**
     * There are no included layouts, so mapBindings has no includes to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps views found by id rather than by binding tag to their slot in the bindings array, so
     * titleBar lands in slot 5 and txtTitle in slot 6.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 5);
        sViewsWithIds.put(R.id.txtTitle, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * Slot 1; shows the account value, and its visibility follows hasAccount.
     */
    @NonNull
    private final com.elmetra.corelab.widget.FormTextView accountView;
    /**
     * Slot 3; its visibility follows the same hasAccount value as accountView.
     */
    @NonNull
    private final android.view.View separatorView;
    // dirty flag
    private long mDirtyFlags = -1L;

    public FragmentAccountDisplayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 is the size of the bindings array: slots 0–4 are located through layout tags and
        // slots 5–6 through sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentAccountDisplayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed local fields, matching ids 0–3 in onFieldChange and
        // updateLiveDataRegistration.
        super(bindingComponent, root, 4
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            , (com.elmetra.corelab.widget.FormTextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (com.elmetra.corelab.widget.FormTextView) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clearing each tag removes the binding marker that mapBindings used to find the view.
        this.rootLayout.setTag(null);
        this.accountView = (com.elmetra.corelab.widget.FormTextView) bindings[1];
        this.accountView.setTag(null);
        this.separatorView = (android.view.View) bindings[3];
        this.separatorView.setTag(null);
        this.txtBindMobile.setTag(null);
        this.txtUpdatePassword.setTag(null);
        // Tags the root view with this binding so the binding can be found from the view later.
        setRootTag(root);
        // Queues a first full pass so the views are filled before any change arrives.
        invalidateAll();
    }

    /**
     * Bits of mDirtyFlags are 0x1 account, 0x2 hasMobile, 0x4 formatMobile, 0x8 hasAccount, 0x10
     * view model and 0x20 full refresh. Setting only 0x20 is enough, because every mask in
     * executeBindings includes it.
     */
    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which change callbacks and executeBindings also write.
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero bit means work is waiting for executeBindings.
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
        // Only the viewModel id is handled; any other id returns false to show the variable was
        // not applied here.
        if (BR.viewModel == variableId) {
            setViewModel((com.elmetra.sports2b.user.acount.dispaly.AccountViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.elmetra.sports2b.user.acount.dispaly.AccountViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is part of every mask in executeBindings, so a new model makes all four
            // LiveData be fetched again from it.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration; an unknown slot returns
        // false and schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAccount((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelHasMobile((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelFormatMobile((androidx.lifecycle.LiveData<java.lang.CharSequence>) object, fieldId);
            case 3 :
                return onChangeViewModelHasAccount((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAccount(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelAccount, int fieldId) {
        // A LiveData change arrives with BR._all, so only that id sets bit 0x1 and returns true,
        // which asks the base class to rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasMobile(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelHasMobile, int fieldId) {
        // Same rule as the account handler, using bit 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeViewModelFormatMobile(androidx.lifecycle.LiveData<java.lang.CharSequence> ViewModelFormatMobile, int fieldId) {
        // Same rule as the account handler, using bit 0x4.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasAccount(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelHasAccount, int fieldId) {
        // Same rule as the account handler, using bit 0x8.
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
        synchronized(this) {
            // Taking and clearing the flags in one locked step means a change that lands during
            // this pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean ViewModelHasMobileJavaLangObjectNull = false;
        boolean ViewModelHasAccountJavaLangObjectNull = false;
        java.lang.String ViewModelAccountGetValue = null;
        java.lang.CharSequence ViewModelFormatMobileGetValue = null;
        java.lang.String txtBindMobileAndroidStringBindMobileViewModelHasMobileJavaLangObjectNullAndroidStringUpdateBindViewModelHasMobileJavaLangObjectNullAndroidStringUnbindViewModelHasMobileJavaLangObjectNull = null;
        com.elmetra.sports2b.user.acount.dispaly.AccountViewModel viewModel = mViewModel;
        boolean viewModelHasAccountSafeUnboxViewModelHasAccountGetValue = false;

        // 0x3f covers all six bits; if none is set, nothing is read.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 is account, view model or full refresh. For example, a new hasMobile value sets
            // only 0x2, and 0x2 & 0x31 is 0, so this block is skipped.
            if ((dirtyFlags & 0x31L) != 0) {
                    // read viewModel.account
                    androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelAccount = null;
                    if (viewModel != null) {
                        // read viewModel.account
                        ViewModelAccount = viewModel.getAccount();
                    }
                    // Re-registering keeps slot 0 observing whatever LiveData the current model
                    // returns; with no model, null is passed here.
                    updateLiveDataRegistration(0, ViewModelAccount);


                    if (ViewModelAccount != null) {
                        // read viewModel.account.getValue()
                        ViewModelAccountGetValue = ViewModelAccount.getValue();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                    // read viewModel.hasMobile
                    androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelHasMobile = null;
                    if (viewModel != null) {
                        // read viewModel.hasMobile
                        ViewModelHasMobile = viewModel.getHasMobile();
                    }
                    // safeUnbox below turns a null LiveData or a null value into false, so a
                    // missing model leads to the second label.
                    updateLiveDataRegistration(1, ViewModelHasMobile);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.hasMobile)
                    ViewModelHasMobileJavaLangObjectNull = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelHasMobile != null ? ViewModelHasMobile.getValue() : null);
                if((dirtyFlags & 0x32L) != 0) {
                    if(ViewModelHasMobileJavaLangObjectNull) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // "更换绑定" (change binding) when a mobile is bound, otherwise "去绑定" (go bind)
                    txtBindMobileAndroidStringBindMobileViewModelHasMobileJavaLangObjectNullAndroidStringUpdateBindViewModelHasMobileJavaLangObjectNullAndroidStringUnbindViewModelHasMobileJavaLangObjectNull = ((ViewModelHasMobileJavaLangObjectNull) ? ("\u66f4\u6362\u7ed1\u5b9a") : ("\u53bb\u7ed1\u5b9a"));
            }
            if ((dirtyFlags & 0x34L) != 0) {
                    // read viewModel.formatMobile
                    androidx.lifecycle.LiveData<java.lang.CharSequence> ViewModelFormatMobile = null;
                    if (viewModel != null) {
                        // read viewModel.formatMobile
                        ViewModelFormatMobile = viewModel.getFormatMobile();
                    }
                    updateLiveDataRegistration(2, ViewModelFormatMobile);


                    if (ViewModelFormatMobile != null) {
                        // read viewModel.formatMobile.getValue()
                        ViewModelFormatMobileGetValue = ViewModelFormatMobile.getValue();
                    }
            }
            // hasAccount is read when bit 0x8, 0x10 or 0x20 is set, and defaults to false through
            // safeUnbox.
            if ((dirtyFlags & 0x38L) != 0) {
                    // read viewModel.hasAccount
                    androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelHasAccount = null;
                    if (viewModel != null) {
                        // read viewModel.hasAccount
                        ViewModelHasAccount = viewModel.getHasAccount();
                    }
                    updateLiveDataRegistration(3, ViewModelHasAccount);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.hasAccount)
                    ViewModelHasAccountJavaLangObjectNull = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelHasAccount != null ? ViewModelHasAccount.getValue() : null);
                    viewModelHasAccountSafeUnboxViewModelHasAccountGetValue = ViewModelHasAccountJavaLangObjectNull;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x31L) != 0) {

            // Views are written only after all reads, so each one gets values from the same
            // snapshot; with no model the value text is set to null.
            this.accountView.setFormValueText(ViewModelAccountGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // One hasAccount value, plus a false second argument, feeds all three views, so they
            // update together.
            com.elmetra.corelab.utils.CommonBindUtilKt.setVisible(this.accountView, viewModelHasAccountSafeUnboxViewModelHasAccountGetValue, false);
            com.elmetra.corelab.utils.CommonBindUtilKt.setVisible(this.separatorView, viewModelHasAccountSafeUnboxViewModelHasAccountGetValue, false);
            com.elmetra.corelab.utils.CommonBindUtilKt.setVisible(this.txtUpdatePassword, viewModelHasAccountSafeUnboxViewModelHasAccountGetValue, false);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // The formatted mobile goes into the row's key text, while the value text gets the
            // action label below.
            this.txtBindMobile.setFormKeyText(ViewModelFormatMobileGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // For example, if hasMobile turns true, only bit 0x2 is set, and this row gets the
            // first label while every other block is skipped.
            this.txtBindMobile.setFormValueText(txtBindMobileAndroidStringBindMobileViewModelHasMobileJavaLangObjectNullAndroidStringUpdateBindViewModelHasMobileJavaLangObjectNullAndroidStringUnbindViewModelHasMobileJavaLangObjectNull);
        }
    }
}
