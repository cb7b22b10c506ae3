/*
 * Turns a TrainingCoursesStepChildItem into an action row. setItem stores the item and sets dirty
 * bit 0x1, invalidateAll sets bit 0x2, and the next executeBindings reads the header, the header
 * flag and the nested TrainingCoursesStepData in one pass. From the data it takes name, image URL
 * and a target string built from target_type and target_value, then writes all five values to the
 * views. The flags are swapped out under the binding's lock, so a change made during a pass
 * schedules a new one.
 */
package com.elmetra.training.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elmetra.training.BR;
import com.elmetra.training.R;

/**
 * The group header shows only for the first action of a group (showHead). Target text is the action's target value.
 */
public class TrainingCoursesStepChildItemBindingImpl extends TrainingCoursesStepChildItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public TrainingCoursesStepChildItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root LinearLayout at 0 and the four tagged views at 1 to 4. They are
        // found by binding tags, since sViewsWithIds is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TrainingCoursesStepChildItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Here slot order matches parameter order: headTv, imageIv, nameTv and targetTv come from
        // slots 1 to 4.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears each view's binding tag once mapBindings has found it.
        this.headTv.setTag(null);
        this.imageIv.setTag(null);
        this.nameTv.setTag(null);
        this.targetTv.setTag(null);
        setRootTag(root);
        // Guarantees a first binding pass, so the views are written even if setItem is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Any id other than BR.item returns false.
        if (BR.item == variableId) {
            setItem((com.elmetra.training.item.TrainingCoursesStepChildItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.elmetra.training.item.TrainingCoursesStepChildItem Item) {
        // The field is set before the flag, so the pass reads the new item. The previous item is
        // simply dropped.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so changes inside the item never trigger a pass on their own.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and clear happen together under the lock, so a setItem made during the pass
            // leaves a bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.elmetra.training.item.TrainingCoursesStepChildItem item = mItem;

        // The item bit and the full-refresh bit both lead into the same rebuild of all five views.
        if ((dirtyFlags & 0x3L) != 0) {
            java.lang.String itemHead = null;
            boolean itemShowHead = false;
            com.elmetra.training.model.TrainingCoursesStepData itemData = null;
            java.lang.String itemDataName = null;
            java.lang.String itemDataImageUrl = null;
            java.lang.String itemDataTarget = null;
            // With a null item, itemData stays null too. Every text and the image URL stay null,
            // and itemShowHead stays false.
            if (item != null) {
                itemHead = item.getHead();
                itemShowHead = item.getShowHead();
                itemData = item.getData();
            }
            // An item may carry null data. Then name, image and target stay null while the header
            // is still bound.
            if (itemData != null) {
                itemDataName = itemData.getName();
                // Example: target_type 1 with target_value 12 gives x12. Target_type 2 with
                // target_value 30 gives 30 followed by a double-quote mark.
                itemDataImageUrl = itemData.getImage_url();
                // target_type 1 counts repetitions, any other type counts seconds.
                itemDataTarget = itemData.getTarget_type() == 1 ? ("x" + itemData.getTarget_value()) : (itemData.getTarget_value() + "\"");
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headTv, itemHead);
            // The head text is written before visibility is applied, so a hidden header still
            // holds the current head.
            com.elmetra.corelab.utils.CommonBindUtilKt.setVisible(this.headTv, itemShowHead, false);
            // A null URL, from a null item or null data, is passed to setRoundImg as is.
            com.elmetra.corelab.utils.CommonBindUtilKt.setRoundImg(this.imageIv, itemDataImageUrl, null, 3);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameTv, itemDataName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.targetTv, itemDataTarget);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
