/*
 * Fills one description section from a TrainingCoursesDescDetailItem: the title and text go to the
 * two TextViews, while the image URL and the showImage flag drive the ImageView. setItem stores
 * the item, sets dirty bit 0x1 and requests a rebind. When bit 0x1 or the full-refresh bit 0x2 is
 * set, executeBindings reads the item once and rewrites all four properties together. Nothing
 * observes the item itself, so changes made to its fields in place need another setItem or
 * invalidateAll to show.
 */
package com.elmetra.training.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elmetra.training.BR;
import com.elmetra.training.R;

/**
 * Binds title and text; the image view shows only when the item has an image URL (showImage).
 */
public class TrainingCoursesDescDetailItemBindingImpl extends TrainingCoursesDescDetailItemBinding  {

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

    public TrainingCoursesDescDetailItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root, then title, text and image in layout order; no ids are
        // mapped, so all of them come from binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private TrainingCoursesDescDetailItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes text, image and title in field-name order, hence slots 2, 3, 1.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleTv.setTag(null);
        this.descTv.setTag(null);
        this.imageIv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies inside the 0x3 mask, so a full invalidation rewrites everything just as
                // a new item does.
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
        if (BR.item == variableId) {
            setItem((com.elmetra.training.item.TrainingCoursesDescDetailItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.elmetra.training.item.TrainingCoursesDescDetailItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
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
        com.elmetra.training.item.TrainingCoursesDescDetailItem item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {
            java.lang.String itemTitle = null;
            java.lang.String itemDesc = null;
            java.lang.String itemImage = null;
            boolean itemShowImage = false;
            // With a null item the texts clear, the image gets a null source and setVisible
            // receives false.
            if (item != null) {
                itemTitle = item.getTitle();
                itemDesc = item.getDesc();
                itemImage = item.getImage();
                itemShowImage = item.getShowImage();
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTv, itemTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descTv, itemDesc);
            // The image source is set whether or not it will show; visibility comes from showImage
            // alone, not from whether the URL is present.
            com.elmetra.corelab.utils.CommonBindUtilKt.setNormalImg(this.imageIv, itemImage, null);
            com.elmetra.corelab.utils.CommonBindUtilKt.setVisible(this.imageIv, itemShowImage, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
