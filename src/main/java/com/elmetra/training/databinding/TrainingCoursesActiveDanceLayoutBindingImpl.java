/*
 * Wraps the active dance layout so its four views can be reached as fields without any data
 * expressions. mapBindings puts the root ConstraintLayout in slot 0 and the views listed in
 * sViewsWithIds in slots 1 to 4. The constructor passes those views to the superclass in
 * field-name order. There are no variables, so setVariable rejects every id, executeBindings only
 * clears the dirty bit, and callers set up these views directly.
 */
package com.elmetra.training.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elmetra.training.BR;
import com.elmetra.training.R;

/**
 * No expressions: every view is found by id (sViewsWithIds) and driven by the active play screen.
 */
public class TrainingCoursesActiveDanceLayoutBindingImpl extends TrainingCoursesActiveDanceLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id maps to the slot it fills: layout 1, surface 2, response 3, active button 4.
        sViewsWithIds.put(R.id.danceLayout, 1);
        sViewsWithIds.put(R.id.danceSurface, 2);
        sViewsWithIds.put(R.id.danceResponse, 3);
        sViewsWithIds.put(R.id.danceActive, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public TrainingCoursesActiveDanceLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TrainingCoursesActiveDanceLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 comes first because the superclass takes its views in field-name order:
        // danceActive, danceLayout, danceResponse, danceSurface.
        super(bindingComponent, root, 0
            , (com.elmetra.corelab.view.CommonShapeButton) bindings[4]
            , (android.widget.FrameLayout) bindings[1]
            , (com.elmetra.training.view.DanceResponseView) bindings[3]
            , (com.elmetra.training.view.DanceSurfaceView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag, and it keeps hasPendingBindings true until the next
                // executeBindings.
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
            // This layout has no variable, so every id returns false and the value is ignored.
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
            dirtyFlags = mDirtyFlags;
            // Clearing the flags is the whole effect of a rebind here; the views keep whatever
            // state callers gave them.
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
