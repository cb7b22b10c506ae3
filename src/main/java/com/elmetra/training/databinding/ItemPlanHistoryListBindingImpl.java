/*
 * Fills a plan-history row from a PlanHistoryBean and sends two kinds of tap to an
 * OnHistoryEventHandler. A tap on the row root calls onPlanHistoryItemClicked, and a tap on the
 * action button calls onPlanReportClicked. Each setter records a dirty bit and requests a rebind.
 * executeBindings takes and clears the bits, reads the bean's formatted texts and visibility flags
 * once, and applies them. Listeners are attached only on a full rebind, and the handler is read
 * only when a click arrives.
 */
package com.elmetra.training.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elmetra.training.BR;
import com.elmetra.training.generated.callback.OnClickListener;

public class ItemPlanHistoryListBindingImpl extends ItemPlanHistoryListBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final com.elmetra.corelab.view.ShapeConstraintLayout mboundView0;
    /**
     * Source id 1, attached to the row root; handled by case 1 in _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    /**
     * Source id 2, attached to btnAction; handled by case 2.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public ItemPlanHistoryListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers 5 views: index 0 is the root, 1 the name, 2 the duration, 3 the
        // description and 4 the action button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemPlanHistoryListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.elmetra.corelab.view.CommonShapeButton) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.btnAction.setTag(null);
        this.mboundView0 = (com.elmetra.corelab.view.ShapeConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txtPlanDesc.setTag(null);
        this.txtPlanDuration.setTag(null);
        this.txtPlanName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new OnClickListener(this, 1);
        mCallback4 = new OnClickListener(this, 2);
        // Ends construction by invalidating, so the first pass attaches both listeners and fills
        // every text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the full-rebind bit, and it lies in both masks that executeBindings
                // checks.
                mDirtyFlags = 0x4L;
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
        if (BR.handler == variableId) {
            setHandler((com.elmetra.training.history.OnHistoryEventHandler) variable);
        }
        else if (BR.plan == variableId) {
            setPlan((com.elmetra.training.history.PlanHistoryBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(@Nullable com.elmetra.training.history.OnHistoryEventHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Handler bit 0x1 lies outside both masks, so a new handler causes no view updates.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    public void setPlan(@Nullable com.elmetra.training.history.PlanHistoryBean Plan) {
        this.mPlan = Plan;
        synchronized(this) {
            // Plan bit 0x2 lies in the 0x6 mask, so it refreshes every text and both visibility
            // calls.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.plan);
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
            // The flags are read and cleared under the lock, so bits set by a setter during this
            // pass are kept for the next one.
            mDirtyFlags = 0;
        }
        com.elmetra.training.history.OnHistoryEventHandler handler = mHandler;
        com.elmetra.training.history.PlanHistoryBean plan = mPlan;

        java.lang.CharSequence planFormatDesc = null;
        boolean planDescVisible = false;
        java.lang.CharSequence planFormatDuration = null;
        java.lang.CharSequence planFormatName = null;
        boolean planReportBtnVisible = false;

        // Example: after setPlan, the flags are 0x2, and 0x2 & 0x6 is non-zero, so the bean is
        // read. A null plan leaves the texts null and both visibility flags false.
        if ((dirtyFlags & 0x6L) != 0) {



                if (plan != null) {
                    // read plan.descVisible
                    planDescVisible = plan.isDescVisible();
                    // read plan.formatDuration
                    planFormatDuration = plan.getFormatDuration();
                    // read plan.reportBtnVisible
                    planReportBtnVisible = plan.isReportBtnVisible();
                    // read plan.formatDesc
                    planFormatDesc = plan.getFormatDesc();
                    // read plan.formatName
                    planFormatName = plan.getFormatName();
                }
        }
        // The listeners depend on no variable, so they are set only when bit 0x4 is present: on
        // the first pass and after any invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {

            this.btnAction.setOnClickListener(mCallback4);
            this.mboundView0.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Button visibility follows reportBtnVisible, and description visibility follows
            // descVisible. The description text is set even when the view is about to be hidden.
            com.elmetra.corelab.utils.CommonBindUtilKt.setVisible(this.btnAction, planReportBtnVisible, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtPlanDesc, planFormatDesc);
            com.elmetra.corelab.utils.CommonBindUtilKt.setVisible(this.txtPlanDesc, planDescVisible, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtPlanDuration, planFormatDuration);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtPlanName, planFormatName);
        }
    }
    /**
     * sourceId comes from the OnClickListener that fired: 1 for the row and 2 for the button. An
     * id with no matching case does nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // handler
        com.elmetra.training.history.OnHistoryEventHandler handler = mHandler;
        // plan
        com.elmetra.training.history.PlanHistoryBean plan = mPlan;
        // handler != null
        boolean handlerJavaLangObjectNull = false;



        switch(sourceId) {
            case 1: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {




                    // Both cases skip the call when no handler is set. Both pass the plan even
                    // when it is null.
                    handler.onPlanHistoryItemClicked(plan);
                }
                break;
            }
            case 2: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {




                    handler.onPlanReportClicked(plan);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): plan
        flag 2 (0x4L): null
    flag mapping end*/
}
