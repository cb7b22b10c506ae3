/*
 * Keeps the header's title and count views in step with a StatisticsToHeaderBean. setStatistic,
 * called directly or through setVariable, stores the bean, sets a dirty bit and requests a rebind.
 * executeBindings later takes and clears the bits under the instance lock and copies the bean's
 * title and total count into the two text views. The dirty bits are the only state the setter and
 * the binding pass share.
 */
package com.elmetra.record.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elmetra.record.BR;
import com.elmetra.record.R;

/**
 * Binds the race list header row: txtTitle shows statistic.title and txtTotalCount
 * statistic.totalCount; flagIcon has no expression and is found by id.
 */
public class HeaderRaceRecordListBindingImpl extends HeaderRaceRecordListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // flagIcon is the only view mapped by id, to slot 3; the root and the two text views fill
        // slots 0 to 2 through their binding tags, which gives the count of 4 passed to
        // mapBindings.
        sViewsWithIds.put(R.id.flagIcon, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public HeaderRaceRecordListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private HeaderRaceRecordListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txtTitle.setTag(null);
        this.txtTotalCount.setTag(null);
        // Stores this binding on the root view so a later lookup of the binding for that view
        // finds this instance.
        setRootTag(root);
        // Runs after the view fields are set, so the first pass, forced by the full-rebind bit,
        // writes both texts even if setStatistic is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 statistic, 0x2 full rebind.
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
        // Any variable id other than statistic returns false; a value for statistic that is not
        // the bean type throws ClassCastException.
        boolean variableSet = true;
        if (BR.statistic == variableId) {
            setStatistic((com.elmetra.record.other.list.bean.StatisticsToHeaderBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStatistic(@Nullable com.elmetra.record.other.list.bean.StatisticsToHeaderBean Statistic) {
        this.mStatistic = Statistic;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged informs observers of this binding; requestRebind then schedules
        // the pass that actually updates the views.
        notifyPropertyChanged(BR.statistic);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is tracked, so no outside change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags in one locked step means a setStatistic arriving during
        // this pass sets a fresh bit and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.elmetra.record.other.list.bean.StatisticsToHeaderBean statistic = mStatistic;
        java.lang.CharSequence statisticTitle = null;
        java.lang.CharSequence statisticTotalCount = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean both texts stay null, so the views are cleared rather than
                // keeping the previous header.
                if (statistic != null) {
                    // read statistic.title
                    statisticTitle = statistic.getTitle();
                    // read statistic.totalCount
                    statisticTotalCount = statistic.getTotalCount();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtTitle, statisticTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtTotalCount, statisticTotalCount);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
