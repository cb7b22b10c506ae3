/*
 * Binds a header row whose only dynamic behaviour is a click on its root LinearLayout, which is
 * passed on to the handler variable. setHandler or setVariable stores the handler, sets dirty bit
 * 0x1 and requests a rebind. executeBindings then takes and clears the dirty bits under the
 * object's lock. The click listener is installed only when bit 0x2 is set, which is true on the
 * first binding and after invalidateAll. The listener reads mHandler at click time, so a later
 * handler replaces the old one without a new listener.
 */
package com.elmetra.training.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elmetra.training.BR;
import com.elmetra.training.R;

/**
 * The whole header is the click target; without a handler the click is dropped.
 */
public class HeaderPlanHisotryNoneRunningBindingImpl extends HeaderPlanHisotryNoneRunningBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // txtMsg is found by id and fills slot 1 of the bindings array, which the constructor
        // hands to the superclass as its TextView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.txtMsg, 1);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public HeaderPlanHisotryNoneRunningBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots are filled: index 0 holds the root LinearLayout and index 1 the view with id
        // txtMsg.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private HeaderPlanHisotryNoneRunningBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the layout used to mark this view, before setRootTag stores this binding
        // on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Every flag is still set from the field initializer, so the first rebind installs the
        // click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the flags instead of ORing them and keeps only bit 0x2, which
                // reinstalls the listener; a pending 0x1 is lost, but the 0x3 mask covers it
                // anyway.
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
        // Any other id returns false, so the caller can tell that this layout declares no such
        // variable.
        if (BR.handler == variableId) {
            setHandler((com.elmetra.training.history.OnHistoryEventHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(@Nullable com.elmetra.training.history.OnHistoryEventHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x1 alone does not reinstall the listener; the existing one already reads the
            // new mHandler.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handler);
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
            // Reading and clearing the flags under the lock means a setter called during this pass
            // schedules another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.elmetra.training.history.OnHistoryEventHandler handler = mHandler;

        if ((dirtyFlags & 0x3L) != 0) {
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Example: after setHandler(h) only bit 0x1 is set and this branch is skipped, yet a
            // click still calls h because the lambda looks up mHandler when clicked; with a null
            // handler the click does nothing.
            this.mboundView0.setOnClickListener(v -> {
                com.elmetra.training.history.OnHistoryEventHandler h = mHandler;
                if (h != null) {
                    h.onNoneRunningPlanClicked();
                }
            });
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): null
    flag mapping end*/
}
