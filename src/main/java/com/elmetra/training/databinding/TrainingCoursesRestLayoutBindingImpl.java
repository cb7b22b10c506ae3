/*
 * Maps the rest screen's eleven views into the base class fields and binds no expression to them.
 * The static table gives each view id a slot, mapBindings fills those slots, and the constructor
 * casts each slot to its field. The one dirty bit only lets a first binding pass run and clear.
 * setVariable accepts nothing and no field is observed, so later passes never change a view.
 */
package com.elmetra.training.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elmetra.training.BR;
import com.elmetra.training.R;

/**
 * No expressions: every view is found by id (sViewsWithIds) and driven by the play screens.
 */
public class TrainingCoursesRestLayoutBindingImpl extends TrainingCoursesRestLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers are indices into the bindings array. Slot 0 is reserved for the root, so
        // ids start at 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.restCover, 1);
        sViewsWithIds.put(R.id.restTime, 2);
        sViewsWithIds.put(R.id.restActiveProgress, 3);
        sViewsWithIds.put(R.id.restActiveProgressValue, 4);
        sViewsWithIds.put(R.id.restActionIv, 5);
        sViewsWithIds.put(R.id.restActionTv, 6);
        sViewsWithIds.put(R.id.restActionTvName, 7);
        sViewsWithIds.put(R.id.restAdd, 8);
        sViewsWithIds.put(R.id.restPause, 9);
        sViewsWithIds.put(R.id.restSkip, 10);
        sViewsWithIds.put(R.id.restSkipLandScape, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public TrainingCoursesRestLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the eleven id-mapped views plus the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private TrainingCoursesRestLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not the slot order: bindings[5]
        // (restActionIv) comes first and bindings[2] (restTime) last. Each index must match the id
        // put for it above, and each cast must match that view's class.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (com.elmetra.training.view.CircleProgressView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.elmetra.corelab.view.CommonShapeButton) bindings[8]
            , (android.view.View) bindings[1]
            , (com.elmetra.corelab.view.CommonShapeButton) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Only the root's tag is cleared. The other views were found by id and carry no binding
        // tag.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag, so a full refresh and the first pass look the same.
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
        boolean variableSet = true;
        {
            // Always false: the layout declares no variable, so every id is refused.
            variableSet = false;
        }
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flags is the pass's whole effect. hasPendingBindings turns false, and
            // no view is written.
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
