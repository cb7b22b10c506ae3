/*
 * Copies the image, subtitle and ensure hint of the bound BindToEnsureBean into the views of
 * fragment_device_bind_ensure. setBindBean and invalidateAll only set bits in mDirtyFlags and
 * request a rebind. executeBindings later copies and clears those bits under the object lock,
 * reads the bean once, and writes the three views. The constructor takes the six views found by
 * mapBindings and ends with invalidateAll, so the first pass runs even when no bean has been set.
 */
package com.elmetra.devices.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elmetra.devices.BR;
import com.elmetra.devices.R;

/**
 * Binds fragment_device_bind_ensure from a BindToEnsureBean: the picture (slot 3), subtitle (4) and
 * hint (5). imgClose and txtTitle have ids only (slots 1, 2).
 */
public class FragmentDeviceBindEnsureBindingImpl extends FragmentDeviceBindEnsureBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each index here must match the bindings[] position that the private constructor casts:
        // bindings[1] to ImageView and bindings[2] to TextView. If they differ, the cast fails
        // with ClassCastException.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imgClose, 1);
        sViewsWithIds.put(R.id.txtTitle, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;

    public FragmentDeviceBindEnsureBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the size of the array that mapBindings fills (indices 0 to 5), which the private
        // constructor then reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentDeviceBindEnsureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count: nothing is observed, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // Called last, after every view field is assigned, because the rebind it requests reads
        // those fields.
        invalidateAll();
    }

    /**
     * Plain assignment drops a pending 0x1 without losing anything: 0x2 alone passes the 0x3 test
     * in executeBindings, and the bean is read again there.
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
        // Only the bindBean id is handled; any other id returns false and changes nothing. A value
        // that is not a BindToEnsureBean fails the cast with ClassCastException.
        if (BR.bindBean == variableId) {
            setBindBean((com.elmetra.devices.bean.BindToEnsureBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBindBean(@Nullable com.elmetra.devices.bean.BindToEnsureBean BindBean) {
        // The field is assigned before the dirty bit and the rebind request, so the pass that
        // follows reads the new bean. Null is accepted, and that pass then clears the picture and
        // both texts.
        this.mBindBean = BindBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bindBean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered, so changes inside a BindToEnsureBean that is already set reach
        // the views only through setBindBean or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and resets the flags under the same lock the setters use, so a bit set while the
        // views are being updated survives for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.elmetra.devices.bean.BindToEnsureBean bindBean = mBindBean;
        android.graphics.drawable.Drawable bindBeanImage = null;
        java.lang.CharSequence bindBeanSubTitle = null;
        java.lang.CharSequence bindBeanEnsureHint = null;

        // 0x3 joins the bean bit and the full-rebind bit. For example, after invalidateAll the
        // flags are 0x2, and 0x2 & 0x3 = 0x2, so the bean is read; the all-ones start value passes
        // too.
        if ((dirtyFlags & 0x3L) != 0) {
                if (bindBean != null) {
                    // read bindBean.image
                    bindBeanImage = bindBean.getImage();
                    // read bindBean.subTitle
                    bindBeanSubTitle = bindBean.getSubTitle();
                    // read bindBean.ensureHint
                    bindBeanEnsureHint = bindBean.getEnsureHint();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView3, bindBeanImage);
            // All three views are written in the same pass, so a change to any one bean value
            // rewrites the picture and both texts.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, bindBeanSubTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, bindBeanEnsureHint);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
