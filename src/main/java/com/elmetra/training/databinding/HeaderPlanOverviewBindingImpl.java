/*
 * Fills the plan overview header from a PlanOverviewBean: the name, formatted duration,
 * days-and-count text and a labelled teacher line. setOverviewBean stores the bean, sets dirty bit
 * 0x1 and requests a rebind. When bit 0x1 or the full-refresh bit 0x2 is set, executeBindings
 * reads the bean once and writes all four TextViews together. No view is looked up by id, so every
 * view comes from the layout's binding tags. Nothing observes the bean itself, so changes made to
 * its fields in place show only after another setOverviewBean or invalidateAll.
 */
package com.elmetra.training.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elmetra.training.BR;
import com.elmetra.training.R;

/**
 * Binds the loaded plan overview; with a null bean the texts stay empty.
 */
public class HeaderPlanOverviewBindingImpl extends HeaderPlanOverviewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public HeaderPlanOverviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: index 0 is the root LinearLayout, and 1 to 4 are the plan name, duration,
        // days-and-count and teacher TextViews in layout order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private HeaderPlanOverviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in as 3, 2, 1, 4 because the superclass takes its views in field-name order:
        // days-and-count, duration, plan name, teacher.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txtPlanName.setTag(null);
        this.txtDuration.setTag(null);
        this.txtDaysAndCount.setTag(null);
        this.txtTeacher.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone is enough, because the 0x3 mask in executeBindings treats it like
                // a new bean and rewrites all four texts.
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
        if (BR.overviewBean == variableId) {
            setOverviewBean((com.elmetra.training.overview.PlanOverviewBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOverviewBean(@Nullable com.elmetra.training.overview.PlanOverviewBean OverviewBean) {
        this.mOverviewBean = OverviewBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.overviewBean);
        // The texts change on the next rebind, not here; call executePendingBindings to apply them
        // at once.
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
        // Copied once so that every getter below runs on the same bean.
        com.elmetra.training.overview.PlanOverviewBean overviewBean = mOverviewBean;

        if ((dirtyFlags & 0x3L) != 0) {
            java.lang.String overviewBeanName = null;
            java.lang.String overviewBeanFormatDuration = null;
            java.lang.String overviewBeanDaysAndCount = null;
            java.lang.String overviewBeanTeacher = null;
            // With a null bean all four strings stay null and setText shows them as empty text, so
            // the header clears instead of keeping old values.
            if (overviewBean != null) {
                overviewBeanName = overviewBean.getName();
                overviewBeanFormatDuration = overviewBean.getFormatDuration();
                overviewBeanDaysAndCount = overviewBean.getDaysAndCount();
                // Only the teacher line gets a fixed label prefix; the other three strings are
                // shown exactly as the bean returns them.
                overviewBeanTeacher = "教练：" + overviewBean.getTeacher();
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtPlanName, overviewBeanName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtDuration, overviewBeanFormatDuration);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtDaysAndCount, overviewBeanDaysAndCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtTeacher, overviewBeanTeacher);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): overviewBean
        flag 1 (0x2L): null
    flag mapping end*/
}
