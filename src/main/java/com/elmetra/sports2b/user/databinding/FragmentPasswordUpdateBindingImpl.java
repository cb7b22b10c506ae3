/*
 * Keeps the password-update screen in step with a PasswordUpdateViewModel through Android data
 * binding. The password field shows viewModel.password and writes edits back into it through an
 * inverse listener. The action button's enabled state and alpha follow viewModel.hasPassword.
 * Changes from the two LiveData values, setViewModel and invalidateAll each OR a bit into
 * mDirtyFlags. executeBindings takes and clears these bits, then updates only the views tied to
 * them.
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

public class FragmentPasswordUpdateBindingImpl extends FragmentPasswordUpdateBinding {

    /**
     * Null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Fired by the text watcher attached in executeBindings; copies editPassword's text into
     * viewModel.password, and does nothing if the view model or its password LiveData is null.
     */
    private  InverseBindingListener editPasswordandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.password.getValue()
            String textViewpasswordGetValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editPassword);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.elmetra.sports2b.user.acount.password.PasswordUpdateViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.password != null
                boolean viewModelPasswordJavaLangObjectNull = false;
                // viewModel.password
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassword = viewModel.getPassword();

                viewModelPasswordJavaLangObjectNull = (viewModelPassword) != (null);
                if (viewModelPasswordJavaLangObjectNull) {
                    viewModelPassword.setValue(((java.lang.String) (textViewpasswordGetValue)));
                }
            }
        }
    };
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    static {
        sIncludes = null;

        // The toolbar and title have an id but no binding expression, so they take slots 3 and 4
        // after the bound views in slots 0 to 2, which gives the 5 slots passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 3);
        sViewsWithIds.put(R.id.txtTitle, 4);
    }


    public FragmentPasswordUpdateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentPasswordUpdateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots: 0 for hasPassword and 1 for password, matching
        // onFieldChange.
        super(bindingComponent, root, 2
            , (com.elmetra.corelab.view.CommonShapeButton) bindings[2]
            , (android.widget.EditText) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the layout tags that were used to locate the bound views.
        this.btnAction.setTag(null);
        this.editPassword.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, which also attaches the password text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 3 (0x8) is in every mask executeBindings tests (0xd, 0xe, 0x8), so the next
                // pass rereads both values, rewrites the views and attaches the watcher.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including the all-ones starting value.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is handled; other ids return false.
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
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 2 (0x4) is in masks 0xd and 0xe but not 0x8, so both values are reread while
            // the watcher is not attached again.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Slot 0 is hasPassword and slot 1 is password, as registered in executeBindings; returning
     * true means a rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelHasPassword((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelPassword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * A whole-object change (BR._all) on hasPassword sets 0x1, which refreshes the button.
     */
    private boolean onChangeViewModelHasPassword(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelHasPassword, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * A whole-object change on password sets 0x2, which refreshes the field text.
     */
    private boolean onChangeViewModelPassword(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPassword, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags under the lock, so changes during this pass set bits for the
        // next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float viewModelHasPasswordJavaLangBooleanTrueFloat0f4f10f = 0f;
        java.lang.Boolean viewModelHasPasswordGetValue = null;
        boolean viewModelHasPasswordJavaLangBooleanTrue = false;
        com.elmetra.sports2b.user.acount.password.PasswordUpdateViewModel viewModel = mViewModel;
        java.lang.String viewModelPasswordGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelHasPassword = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassword = null;

        if ((dirtyFlags & 0xfL) != 0) {



                // 0xd is hasPassword, viewModel and the full-invalidate flag.
                if ((dirtyFlags & 0xdL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.hasPassword
                            viewModelHasPassword = viewModel.getHasPassword();
                        }
                        // Points slot 0 at the current hasPassword LiveData; with no view model
                        // null is passed and nothing is observed.
                        updateLiveDataRegistration(0, viewModelHasPassword);


                        if (viewModelHasPassword != null) {
                            // read viewModel.hasPassword.getValue()
                            viewModelHasPasswordGetValue = viewModelHasPassword.getValue();
                        }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.hasPassword.getValue())
                viewModelHasPasswordJavaLangBooleanTrue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasPasswordGetValue);
                // Records the true or false branch of hasPassword in the local flags (0x20 or
                // 0x10).
                if((dirtyFlags & 0xdL) != 0) {
                    if(viewModelHasPasswordJavaLangBooleanTrue) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                        // read viewModel.hasPassword.getValue() ? 1f : 0.4f
                        viewModelHasPasswordJavaLangBooleanTrueFloat0f4f10f = ((viewModelHasPasswordJavaLangBooleanTrue) ? (1f) : (0.4f));
                }
                // 0xe is password, viewModel and the full-invalidate flag.
                if ((dirtyFlags & 0xeL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.password
                            viewModelPassword = viewModel.getPassword();
                        }
                        updateLiveDataRegistration(1, viewModelPassword);


                        if (viewModelPassword != null) {
                            // read viewModel.password.getValue()
                            viewModelPasswordGetValue = viewModelPassword.getValue();
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {
            // api target 1

            this.btnAction.setEnabled(viewModelHasPasswordJavaLangBooleanTrue);
            // setAlpha needs API level 11; a null or false hasPassword gives a disabled button at
            // 0.4 alpha.
            if(getBuildSdkInt() >= 11) {

                this.btnAction.setAlpha(viewModelHasPasswordJavaLangBooleanTrueFloat0f4f10f);
            }
        }
        // The adapter skips the write when the text already matches, which keeps the inverse
        // listener from looping.
        if ((dirtyFlags & 0xeL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editPassword, viewModelPasswordGetValue);
        }
        // Attached only when 0x8 is set, that is after invalidateAll; the listener reads
        // mViewModel when it fires, so it follows a later view model.
        if ((dirtyFlags & 0x8L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editPasswordandroidTextAttrChanged);
        }
    }

    /* flag mapping
        flag 0 (0x1L): viewModel.hasPassword
        flag 1 (0x2L): viewModel.password
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.hasPassword ? 1f : 0.4f (false)
        flag 5 (0x20L): viewModel.hasPassword ? 1f : 0.4f (true)
    flag mapping end*/
}
