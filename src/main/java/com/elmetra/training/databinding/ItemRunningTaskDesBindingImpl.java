/*
 * Shows one running-task step: a title with a leading step-index drawable, an optional text
 * description and an optional image. The description and the image are each hidden when the
 * RunningTaskStepBean gives null for them. setStepBean sets bit 0x1 and requests a rebind.
 * executeBindings takes and clears the bits and updates all bound views together. Bit 0x2 marks a
 * full rebind and is the only path that applies the title's stroke width.
 */
package com.elmetra.training.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elmetra.training.BR;

public class ItemRunningTaskDesBindingImpl extends ItemRunningTaskDesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;

    public ItemRunningTaskDesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers 4 views: index 0 is the root LinearLayout, 1 the title, 2 the
        // description text and 3 the image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemRunningTaskDesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Sets only bit 0x2, so the first pass runs both the step block and the one-time
        // stroke-width step.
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
        // Only stepBean is accepted; any other id returns false. An object of the wrong type fails
        // the cast.
        boolean variableSet = true;
        if (BR.stepBean == variableId) {
            setStepBean((com.elmetra.training.overview.running.RunningTaskStepBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setStepBean(@Nullable com.elmetra.training.overview.running.RunningTaskStepBean StepBean) {
        this.mStepBean = StepBean;
        synchronized(this) {
            // Bit 0x1 lies in the 0x3 mask, so the next pass rewrites the title, icon, description
            // and image, but not the stroke width.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.stepBean);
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
            // The flags are taken and zeroed under the lock, so a setter that runs during this
            // pass leaves its bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable stepBeanStepIndex = null;
        java.lang.String stepBeanTitle = null;
        java.lang.String stepBeanTextDes = null;
        com.elmetra.training.overview.running.RunningTaskStepBean stepBean = mStepBean;
        android.graphics.drawable.Drawable stepBeanImageDes = null;

        // The 0x3 mask covers a step change or a full rebind. With a null stepBean all four values
        // stay null, which clears the title, icon and image and hides both optional views.
        if ((dirtyFlags & 0x3L) != 0) {



                if (stepBean != null) {
                    // read stepBean.stepIndex
                    stepBeanStepIndex = stepBean.getStepIndex();
                    // read stepBean.title
                    stepBeanTitle = stepBean.getTitle();
                    // read stepBean.imageDes
                    stepBeanImageDes = stepBean.getImageDes();
                    // read stepBean.textDes
                    stepBeanTextDes = stepBean.getTextDes();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The step-index drawable and the title go to the same text view, and both come from
            // the same bean read.
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.mboundView1, stepBeanStepIndex);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, stepBeanTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, stepBeanTextDes);
            // Visibility is derived here, not read from the bean: the description is shown only
            // when textDes is non-null.
            com.elmetra.corelab.utils.CommonBindUtilKt.setVisible(this.mboundView2, ((stepBeanTextDes) != (null)), false);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView3, stepBeanImageDes);
            // Likewise, the image view is shown only when imageDes is non-null, so a step without
            // an image takes no space in its slot.
            com.elmetra.corelab.utils.CommonBindUtilKt.setVisible(this.mboundView3, ((stepBeanImageDes) != (null)), false);
        }
        // The stroke width depends on no variable, so it is applied only when bit 0x2 is set.
        if ((dirtyFlags & 0x2L) != 0) {

            com.elmetra.corelab.AdaptersKt.setTextStrokeWidth(this.mboundView1, 1.0f);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): stepBean
        flag 1 (0x2L): null
    flag mapping end*/
}
