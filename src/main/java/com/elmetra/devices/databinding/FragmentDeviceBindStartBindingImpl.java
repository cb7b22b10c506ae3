/*
 * Copies the picture, title, two step texts and btnSearch label of a BindToStartBean into
 * fragment_device_bind_start. setBindBean and invalidateAll set bits in mDirtyFlags and request a
 * rebind. executeBindings copies and clears those bits under the object lock, reads the bean once,
 * and writes all five views together. The constructor gets seven views from mapBindings, hands
 * btnSearch and imgClose to the superclass, and ends with invalidateAll so the first pass always
 * runs.
 */
package com.elmetra.devices.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elmetra.devices.BR;
import com.elmetra.devices.R;

/**
 * Binds fragment_device_bind_start from a BindToStartBean: the picture (slot 1), title (2), the two
 * steps (3, 4) and the search button text (btnSearch, 5). imgClose has an id only (slot 6).
 */
public class FragmentDeviceBindStartBindingImpl extends FragmentDeviceBindStartBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // This index must equal the bindings[] position that the constructor casts to ImageView; 6
        // follows the bound views at 0 to 5.
        sViewsWithIds.put(R.id.imgClose, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    public FragmentDeviceBindStartBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the bound views at 0 to 5 plus imgClose at 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentDeviceBindStartBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[5] becomes btnSearch and bindings[6] becomes imgClose, in the superclass
        // parameter order; the 0 means no fields are observed.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            );
        // btnSearch is a public field and also a bound view, so its tag is cleared like the
        // private views; imgClose has no binding and its tag is left untouched.
        this.btnSearch.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Called last, after all fields are set, since the rebind it schedules reads them.
        invalidateAll();
    }

    /**
     * Overwrites any pending bits with 0x2. That is enough, because executeBindings tests 0x3 and
     * 0x2 & 0x3 is nonzero.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 bindBean, 0x2 full rebind.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
        // Only bindBean is handled; other ids return false. A value of another type fails the cast
        // with ClassCastException.
        if (BR.bindBean == variableId) {
            setBindBean((com.elmetra.devices.bean.BindToStartBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBindBean(@Nullable com.elmetra.devices.bean.BindToStartBean BindBean) {
        // The field is set before the dirty bit, so the scheduled pass reads the new bean; null is
        // accepted and blanks all five views on that pass.
        this.mBindBean = BindBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bindBean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so nothing is registered here. Edits inside a
        // BindToStartBean that is already set reach the views only after setBindBean or
        // invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and resetting under the lock the setters use means a bit set during the view
        // updates is kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.elmetra.devices.bean.BindToStartBean bindBean = mBindBean;
        android.graphics.drawable.Drawable bindBeanImage = null;
        java.lang.CharSequence bindBeanTitle = null;
        java.lang.CharSequence bindBeanStepOne = null;
        java.lang.CharSequence bindBeanStepTwo = null;
        java.lang.CharSequence bindBeanButtonText = null;

        // For example, setBindBean leaves the flags at 0x1, and 0x1 & 0x3 is nonzero, so the bean
        // is read; a null bean leaves all five locals null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (bindBean != null) {
                    // read bindBean.image
                    bindBeanImage = bindBean.getImage();
                    // read bindBean.title
                    bindBeanTitle = bindBean.getTitle();
                    // read bindBean.stepOne
                    bindBeanStepOne = bindBean.getStepOne();
                    // read bindBean.stepTwo
                    bindBeanStepTwo = bindBean.getStepTwo();
                    // read bindBean.buttonText
                    bindBeanButtonText = bindBean.getButtonText();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnSearch, bindBeanButtonText);
            // All five views are written together, so a change to any one bean value still
            // rewrites every view.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView1, bindBeanImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, bindBeanTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, bindBeanStepOne);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, bindBeanStepTwo);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
