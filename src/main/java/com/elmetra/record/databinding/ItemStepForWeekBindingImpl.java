/*
 * Fills a week summary row from a WeekStepBean: the date text, the formatted total and the per-day
 * array fed to weekChart. setWeekBean stores the bean, sets bit 0x1 and schedules a pass.
 * executeBindings snapshots and clears the flags, reads the three values once and writes them.
 * Unlike the day row, the chart's visibility is never touched here; a null bean gives it a null
 * array and blanks both texts.
 */
package com.elmetra.record.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elmetra.record.BR;
import com.elmetra.record.R;

/**
 * Binds one week summary row from weekBean.
 */
public class ItemStepForWeekBindingImpl extends ItemStepForWeekBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id map: the root sits in slot 0, txtTime in 1, txtStepCount in 2 and weekChart in 3,
        // four slots in all.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemStepForWeekBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemStepForWeekBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 comes first because the parameters are alphabetical; exchanging 1 and 2 would
        // swap the date and the total without any error.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (com.elmetra.record.widget.StepCountChart) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txtTime.setTag(null);
        this.txtStepCount.setTag(null);
        this.weekChart.setTag(null);
        setRootTag(root);
        // The first pass is scheduled here, so the views are written once even if no bean is ever
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 weekBean, 0x2 full rebind.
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
        // Only BR.weekBean is accepted; any other id returns false and leaves the binding
        // untouched.
        if (BR.weekBean == variableId) {
            setWeekBean((com.elmetra.record.stepcount.WeekStepBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setWeekBean(@Nullable com.elmetra.record.stepcount.WeekStepBean WeekBean) {
        this.mWeekBean = WeekBean;
        synchronized(this) {
            // Or-ing keeps a pending full-rebind bit from invalidateAll instead of replacing it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.weekBean);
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
            // Taking and clearing inside the lock means a bean set during this pass raises new
            // bits and another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.elmetra.record.stepcount.WeekStepBean weekBean = mWeekBean;
        java.lang.CharSequence weekBeanFormatTime = null;
        java.lang.CharSequence weekBeanFormatStepCount = null;
        int[] weekBeanStepArr = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (weekBean != null) {
                    // read weekBean.getFormatTime()
                    weekBeanFormatTime = weekBean.getFormatTime();
                    // read weekBean.getFormatStepCount()
                    weekBeanFormatStepCount = weekBean.getFormatStepCount();
                    // read weekBean.stepArr
                    weekBeanStepArr = weekBean.getStepArr();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtStepCount, weekBeanFormatStepCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtTime, weekBeanFormatTime);
            // Receives null when no bean is set, since the array keeps its initial value.
            com.elmetra.record.widget.StepCountChart.setData(this.weekChart, weekBeanStepArr);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
