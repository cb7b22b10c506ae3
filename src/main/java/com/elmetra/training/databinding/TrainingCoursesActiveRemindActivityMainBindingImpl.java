/*
 * Shows the wear reminder: title and desc go straight into their TextViews, and wearWrist flips
 * the wrist picture horizontally. Each setter stores its value, sets its own dirty bit (title 0x1,
 * wearWrist 0x2, desc 0x4) and requests a rebind. executeBindings takes the bits that have built
 * up. If any of the four is set, including the full-refresh bit 0x8, it rewrites all three views
 * from the stored values. Only the button is looked up by id; the other views come from the
 * layout's binding tags.
 */
package com.elmetra.training.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elmetra.training.BR;
import com.elmetra.training.R;

/**
 * Binds title and hint; the wrist picture is mirrored for the right wrist (any wearWrist other than 1).
 */
public class TrainingCoursesActiveRemindActivityMainBindingImpl extends TrainingCoursesActiveRemindActivityMainBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sure, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public TrainingCoursesActiveRemindActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TrainingCoursesActiveRemindActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots follow the layout: 1 title, 2 wrist image, 3 hint, 4 button. The superclass
        // takes them in field-name order, hence 3, 4, 1, 2.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (com.elmetra.corelab.view.CommonShapeButton) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleTv.setTag(null);
        this.wristIv.setTag(null);
        this.descTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies outside the three variable bits but inside the 0xf mask, so a full
                // invalidation rewrites every view.
                mDirtyFlags = 0x8L;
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
        if (BR.title == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (BR.wearWrist == variableId) {
            // The value must be a non-null Integer, since it is unboxed to an int to call
            // setWearWrist.
            setWearWrist((java.lang.Integer) variable);
        }
        else if (BR.desc == variableId) {
            setDesc((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }
    public void setWearWrist(@Nullable int WearWrist) {
        this.mWearWrist = WearWrist;
        synchronized(this) {
            // Like the other setters, this only marks its bit; the mirror changes on the next
            // rebind.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.wearWrist);
        super.requestRebind();
    }
    public void setDesc(@Nullable java.lang.String Desc) {
        this.mDesc = Desc;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.desc);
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
        java.lang.String title = mTitle;
        // mWearWrist starts at 0. For example, wearWrist 1 gives scaleX 1, while 2, or 0 before
        // any setWearWrist call, gives -1.
        int wearWrist = mWearWrist;
        java.lang.String desc = mDesc;

        // One mask covers all the bits, so changing only the title still rewrites the hint and the
        // mirror.
        if ((dirtyFlags & 0xfL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTv, title);
            // 1 is the left wrist; the picture shows the left wrist and is mirrored for the right one.
            this.wristIv.setScaleX(wearWrist == 1 ? 1f : -1f);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descTv, desc);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): wearWrist
        flag 2 (0x4L): desc
        flag 3 (0x8L): null
    flag mapping end*/
}
