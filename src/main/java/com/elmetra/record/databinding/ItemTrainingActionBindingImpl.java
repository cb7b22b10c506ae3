/*
 * Writes an ActionBean into the two text views of an action row. setActionBean stores the bean,
 * sets bit 0x1 and schedules a pass. executeBindings takes and clears the flags under the lock,
 * reads getName() and getFormatValue() once each and writes both texts. A null bean skips the
 * getters, so both texts are cleared. The bean is not observed, so later edits to it show only
 * after another set or invalidateAll.
 */
package com.elmetra.record.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elmetra.record.BR;
import com.elmetra.record.R;

/**
 * Binds one action row: txtName shows actionBean.name and txtValue actionBean.getFormatValue().
 */
public class ItemTrainingActionBindingImpl extends ItemTrainingActionBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Without an id map, slot 0 is the root, 1 is txtName and 2 is txtValue, matching the
        // three slots requested.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemTrainingActionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemTrainingActionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txtName.setTag(null);
        this.txtValue.setTag(null);
        setRootTag(root);
        // Schedules the first pass so both texts are written even if no bean is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 actionBean, 0x2 full rebind.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first pass, since the flags start with every bit
            // set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.actionBean == variableId) {
            // A value that is not an ActionBean makes the cast throw ClassCastException.
            setActionBean((com.elmetra.devices.bean.ActionBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActionBean(@Nullable com.elmetra.devices.bean.ActionBean ActionBean) {
        this.mActionBean = ActionBean;
        synchronized(this) {
            // Or-ing preserves a full-rebind bit that is already pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.actionBean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.elmetra.devices.bean.ActionBean actionBean = mActionBean;
        java.lang.String actionBeanName = null;
        java.lang.CharSequence actionBeanFormatValue = null;

        // Either the bean bit or the full-rebind bit rewrites both texts.
        if ((dirtyFlags & 0x3L) != 0) {



                if (actionBean != null) {
                    // read actionBean.name
                    actionBeanName = actionBean.getName();
                    // read actionBean.getFormatValue()
                    actionBeanFormatValue = actionBean.getFormatValue();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtName, actionBeanName);
            // The value is a CharSequence, so any styling it carries reaches the view unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtValue, actionBeanFormatValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
