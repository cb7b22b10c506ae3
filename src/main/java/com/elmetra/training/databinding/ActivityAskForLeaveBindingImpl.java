/*
 * Keeps the ask-for-leave views in step with handler, title and subTitle, using one bit per
 * variable in mDirtyFlags. A setter stores its value, sets its bit and asks for a rebind.
 * executeBindings then takes and clears the bits under the lock and updates only the views they
 * cover. Click listeners are attached on the full bind only and look up the handler at click time.
 */
package com.elmetra.training.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elmetra.training.BR;
import com.elmetra.training.R;

/**
 * Binds title and subtitle; the close and save clicks go to the handler, and are dropped without one.
 */
public class ActivityAskForLeaveBindingImpl extends ActivityAskForLeaveBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with no bound expression are found by id into slots 5 to 8; the four bound views
        // get slots 1 to 4 from their binding tags, and slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.radioGroup, 5);
        sViewsWithIds.put(R.id.btnOneDay, 6);
        sViewsWithIds.put(R.id.btnTwoDay, 7);
        sViewsWithIds.put(R.id.btnThreeDay, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityAskForLeaveBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the slot count: the root plus eight views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityAskForLeaveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields: nothing observable is watched, which is why onFieldChange returns false.
        super(bindingComponent, root, 0
            , (android.widget.RadioButton) bindings[6]
            , (com.elmetra.corelab.view.CommonShapeButton) bindings[4]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RadioGroup) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags served only to map views into slots, so they are cleared once that is done.
        this.mboundView0.setTag(null);
        this.imgClose.setTag(null);
        this.txtTitle.setTag(null);
        this.txtSubTitle.setTag(null);
        this.btnSave.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so texts and click listeners are set before any setter is
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs. The field starts as all ones, and 0x8 alone lies
                // inside both masks of executeBindings, so everything is rebound.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from a setter or invalidateAll until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR ids pick the setter; an unknown id returns false, telling the caller this binding has
        // no such variable.
        if (BR.handler == variableId) {
            setHandler((com.elmetra.training.overview.leave.OnAskForLeaveEventHandler) variable);
        }
        else if (BR.title == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (BR.subTitle == variableId) {
            setSubTitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(@Nullable com.elmetra.training.overview.leave.OnAskForLeaveEventHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Set under the lock shared with executeBindings, so a bit set while a bind runs is
            // kept for the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }
    public void setSubTitle(@Nullable java.lang.String SubTitle) {
        this.mSubTitle = SubTitle;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.subTitle);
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
        com.elmetra.training.overview.leave.OnAskForLeaveEventHandler handler = mHandler;
        java.lang.String title = mTitle;
        java.lang.String subTitle = mSubTitle;

        // Example: setTitle alone gives 0x2, and 0x2 & 0xf is non-zero, so both texts are
        // rewritten. A handler change alone (0x1) also rewrites both, though neither uses it.
        if ((dirtyFlags & 0xfL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtTitle, title);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtSubTitle, subTitle);
        }
        // Only a full invalidation carries 0x8, so setHandler never reattaches listeners; they
        // read mHandler on each click instead.
        if ((dirtyFlags & 0x8L) != 0) {
            this.imgClose.setOnClickListener(v -> {
                com.elmetra.training.overview.leave.OnAskForLeaveEventHandler h = mHandler;
                if (h != null) {
                    h.onImageCloseClicked();
                }
            });
            this.btnSave.setOnClickListener(v -> {
                com.elmetra.training.overview.leave.OnAskForLeaveEventHandler h = mHandler;
                if (h != null) {
                    h.onBtnSaveClicked();
                }
            });
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): title
        flag 2 (0x4L): subTitle
        flag 3 (0x8L): null
    flag mapping end*/
}
