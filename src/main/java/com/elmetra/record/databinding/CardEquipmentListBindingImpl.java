/*
 * Binds the equipment list card. It finds the root, the RecyclerView and the included header once,
 * then on each rebind forwards the title string to the header binding and runs it. mDirtyFlags,
 * guarded by synchronized(this), holds two bits: 0x1 for the title and 0x2 for a full refresh.
 * setTitle sets 0x1 and requests a rebind, while executeBindings takes and clears the bits.
 */
package com.elmetra.record.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elmetra.record.BR;
import com.elmetra.record.R;

public class CardEquipmentListBindingImpl extends CardEquipmentListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three slots: 0 is the root, 1 is the header_sport_card include inside it, and 2 is the
        // RecyclerView.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"header_sport_card"},
            new int[] {1},
            new int[] {com.elmetra.record.R.layout.header_sport_card});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.recyclerViewEquipment, 2);
    }
    // views
    @NonNull
    private final com.elmetra.record.databinding.HeaderSportCardBinding mboundView0;

    public CardEquipmentListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the 3-slot array from the view tree before the private constructor
        // casts each slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CardEquipmentListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, so onFieldChange has no case to handle and returns false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        // Clears the tag mapBindings used to find the root, leaving the tag free.
        this.layoutEquipment.setTag(null);
        // mboundView0 holds slot 1, the included header binding; the root at slot 0 is
        // layoutEquipment.
        this.mboundView0 = (com.elmetra.record.databinding.HeaderSportCardBinding) bindings[1];
        // Registers the header as a child so its rebind requests go through this binding.
        setContainedBinding(this.mboundView0);
        setRootTag(root);
        // Sets 0x2 in place of the all-ones start value and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the refresh bit is set, yet the title is still pushed: executeBindings
                // tests 0x3, and 0x2 & 0x3 is nonzero.
                mDirtyFlags = 0x2L;
        }
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header also counts as pending here.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false. A value that is not a String makes the cast throw.
        if (BR.title == variableId) {
            setTitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            // 0x1 marks the title dirty; with 0x2 these are the only two bits this class sets.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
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
        // Read after the flags are cleared. A setTitle that lands after this point sets 0x1 again
        // and causes another pass.
        java.lang.String title = mTitle;

        if ((dirtyFlags & 0x3L) != 0) {
                // The title is forwarded unchanged, including null.
                this.mboundView0.setTitle(title);
        }
        // The header runs on every pass and returns at once when it has no pending bits.
        executeBindingsOn(mboundView0);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): null
    flag mapping end*/
}
