/*
 * Wires the result screen's seven views into the base class fields and otherwise binds nothing.
 * The views are located by id, the constructor casts them into the fields, and a single dirty bit
 * lets the first pass run and clear. setVariable refuses every id and no field is observed, so
 * later passes change no view.
 */
package com.elmetra.training.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elmetra.training.BR;
import com.elmetra.training.R;

/**
 * No variables: the screen reads the checked level and drives the button from code.
 */
public class TrainingCoursesResultActivityMainBindingImpl extends TrainingCoursesResultActivityMainBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 7 index the bindings array. Slot 0 is the root LinearLayout, so mapBindings
        // needs 8 entries.
        sViewsWithIds.put(R.id.titleTv, 1);
        sViewsWithIds.put(R.id.levelBtnGroup, 2);
        sViewsWithIds.put(R.id.levelBtn1, 3);
        sViewsWithIds.put(R.id.levelBtn2, 4);
        sViewsWithIds.put(R.id.levelBtn3, 5);
        sViewsWithIds.put(R.id.levelBtn4, 6);
        sViewsWithIds.put(R.id.sureBtn, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public TrainingCoursesResultActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private TrainingCoursesResultActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base parameter order: levelBtn1 to levelBtn4 come from slots 3 to 6,
        // the group from 2, sureBtn from 7 and titleTv from 1.
        super(bindingComponent, root, 0
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioGroup) bindings[2]
            , (com.elmetra.corelab.view.CommonShapeButton) bindings[7]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Only the root's binding tag is cleared. The id-mapped children carry none.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the single bit and schedules the first pass, which only clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // Always false, since the layout has no variable to set.
        boolean variableSet = true;
        {
            variableSet = false;
        }
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are taken and zeroed under the lock, so hasPendingBindings reports false once
            // the pass has run.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x1L) != 0) {
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
