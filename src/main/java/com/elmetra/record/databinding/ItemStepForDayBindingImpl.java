/*
 * Fills a day row from a DailyStepBean: five formatted texts, the hourly step array for the chart,
 * and the chart's visibility. Setting the bean marks bit 0x1 and schedules a pass. executeBindings
 * then snapshots and clears the flags, calls each getter of the bean exactly once, and writes all
 * six views together. Every getter is skipped on a null bean, so the views are cleared and the
 * chart hidden rather than failing. The bean is read, not observed, so later changes inside it
 * reach the screen only when it is set again.
 */
package com.elmetra.record.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elmetra.record.BR;
import com.elmetra.record.R;

/**
 * Binds one day row from stepBean; the chart shows only when stepBean.showChart() is true.
 */
public class ItemStepForDayBindingImpl extends ItemStepForDayBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id map, views are found only through the layout's binding tags: slot 0 root, 1
        // txtTime, 2 txtDataSource, 3 txtStepCount, 4 txtDistance, 5 txtDescription, 6 stepChart,
        // seven slots in all.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemStepForDayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemStepForDayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parameters are alphabetical, so slots are not taken in sequence: the chart comes
        // from slot 6 first and txtTime from slot 1 last; swapping two TextView indices here would
        // show the wrong text without any error.
        super(bindingComponent, root, 0
            , (com.elmetra.record.widget.StepCountChart) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txtTime.setTag(null);
        this.txtDataSource.setTag(null);
        this.txtStepCount.setTag(null);
        this.txtDistance.setTag(null);
        this.txtDescription.setTag(null);
        // The tags were only needed to locate the views; they are cleared once every slot has been
        // filled.
        this.stepChart.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 stepBean, 0x2 full rebind.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any bit counts, including the all-ones start value, so a new binding reports pending
        // work until its first pass.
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
        if (BR.stepBean == variableId) {
            // The cast throws ClassCastException for anything other than a DailyStepBean; other
            // ids return false so a caller setting variables by id can tell this layout lacks
            // them.
            setStepBean((com.elmetra.record.stepcount.DailyStepBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStepBean(@Nullable com.elmetra.record.stepcount.DailyStepBean StepBean) {
        this.mStepBean = StepBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.stepBean);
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
        com.elmetra.record.stepcount.DailyStepBean stepBean = mStepBean;
        java.lang.CharSequence stepBeanFormatTime = null;
        java.lang.CharSequence stepBeanFormatDataSource = null;
        java.lang.CharSequence stepBeanFormatStepCount = null;
        java.lang.CharSequence stepBeanFormatDistance = null;
        java.lang.CharSequence stepBeanFormatDescription = null;
        int[] stepBeanStepList = null;
        boolean stepBeanShowChart = false;
        int stepBeanShowChartViewVISIBLEViewGONE = 0;

        // Bit 0x1 (bean set) and bit 0x2 (full rebind) lead to the same full read, since every
        // view depends on the single bean.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean the five texts stay null, the step array stays null and
                // showChart stays false.
                if (stepBean != null) {
                    // read stepBean.getFormatTime()
                    stepBeanFormatTime = stepBean.getFormatTime();
                    // read stepBean.getFormatDataSource()
                    stepBeanFormatDataSource = stepBean.getFormatDataSource();
                    // read stepBean.getFormatStepCount()
                    stepBeanFormatStepCount = stepBean.getFormatStepCount();
                    // read stepBean.getFormatDistance()
                    stepBeanFormatDistance = stepBean.getFormatDistance();
                    // read stepBean.formatDescription()
                    stepBeanFormatDescription = stepBean.formatDescription();
                    // read stepBean.getStepList()
                    stepBeanStepList = stepBean.getStepList();
                    // read stepBean.showChart()
                    stepBeanShowChart = stepBean.showChart();
                }


                // read stepBean.showChart() ? View.VISIBLE : View.GONE
                stepBeanShowChartViewVISIBLEViewGONE = ((stepBeanShowChart) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            com.elmetra.record.widget.StepCountChart.setData(this.stepChart, stepBeanStepList);
            // The chart receives its data before its visibility; when showChart() is false it
            // becomes GONE and takes no space, so the row shrinks to its texts.
            this.stepChart.setVisibility(stepBeanShowChartViewVISIBLEViewGONE);
            // A null text clears the TextView; the adapter skips the write when the text is
            // unchanged, so rebinding an identical day costs little.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtDataSource, stepBeanFormatDataSource);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtDescription, stepBeanFormatDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtDistance, stepBeanFormatDistance);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtStepCount, stepBeanFormatStepCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtTime, stepBeanFormatTime);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
