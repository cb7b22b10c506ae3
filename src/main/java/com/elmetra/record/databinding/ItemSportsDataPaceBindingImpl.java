/*
 * Turns one PaceBean into the two views of a pace row through the data binding library's
 * dirty-flag cycle. setPaceBean stores the bean, sets bit 0x1 under the lock and requests a
 * rebind. executeBindings later takes and clears the flags in one locked step, reads index and
 * progress once and writes both views. The constructor's invalidateAll sets the full-rebind bit,
 * so the views are written once even before any bean arrives. The bean itself is not observed:
 * changing its fields after setting it shows nothing until it is set again or the binding is
 * invalidated.
 */
package com.elmetra.record.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elmetra.record.BR;
import com.elmetra.record.R;

/**
 * Binds one pace row: txtNum shows the kilometre index and progressBar the row's progress. The
 * processed item_sports_data_pace carries ids only, so both views are found by id.
 */
public class ItemSportsDataPaceBindingImpl extends ItemSportsDataPaceBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 of the bindings array is the root, slot 1 is txtNum and slot 2 is progressBar,
        // which is why mapBindings is asked for 3 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.txtNum, 1);
        sViewsWithIds.put(R.id.progressBar, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemSportsDataPaceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemSportsDataPaceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar.setTag(null);
        this.txtNum.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so the views leave their layout defaults even if no bean is
        // ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 paceBean, 0x2 full rebind.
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
        if (BR.paceBean == variableId) {
            setPaceBean((com.elmetra.record.other.detail.bean.PaceBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPaceBean(@Nullable com.elmetra.record.other.detail.bean.PaceBean PaceBean) {
        this.mPaceBean = PaceBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // requestRebind schedules rather than binds, so several setter calls before the next pass
        // fold into one executeBindings.
        notifyPropertyChanged(BR.paceBean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the same lock means a setter racing with this pass sets fresh
        // bits that trigger another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.elmetra.record.other.detail.bean.PaceBean paceBean = mPaceBean;
        int paceBeanIndex = 0;
        java.lang.String stringValueOfPaceBeanIndex = null;
        int paceBeanProgress = 0;

        // 0x3 covers both the bean bit and the full-rebind bit; either one rewrites both views.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null bean leaves index and progress at 0, so the row shows "0" and an empty
                // bar.
                if (paceBean != null) {
                    // read paceBean.index
                    paceBeanIndex = paceBean.getIndex();
                    // read paceBean.progress
                    paceBeanProgress = paceBean.getProgress();
                }


                // read String.valueOf(paceBean.index)
                stringValueOfPaceBeanIndex = String.valueOf(paceBeanIndex);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            this.progressBar.setProgress(paceBeanProgress);
            // For index 3 the text becomes "3"; the adapter leaves the TextView alone when the
            // text is unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtNum, stringValueOfPaceBeanIndex);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
