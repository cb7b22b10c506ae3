/*
 * Turns a selected Integer into one highlighted view among four, and turns taps on those views
 * back into handler calls. Setters and child changes record bits in mDirtyFlags (0x1 header card,
 * 0x2 handler, 0x4 selected, 0x8 invalidate) and request a rebind. executeBindings takes and
 * clears those bits, then applies only the groups whose bits are set. The click listeners are
 * created once and route through _internalCallbackOnClick, which reads the current handler at tap
 * time, so changing the handler needs no rebind.
 */
package com.elmetra.record.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elmetra.record.BR;
import com.elmetra.record.R;

public class IncludeTrainingFeelingBindingImpl extends IncludeTrainingFeelingBinding implements com.elmetra.record.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots: the root in 0, the four TextViews in 1 to 4, the included header_sport_card
        // binding in 5, and the Group, found by id, in 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"header_sport_card"},
            new int[] {5},
            new int[] {R.layout.header_sport_card});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.groupView, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private final View.OnClickListener mCallback7;
    private final View.OnClickListener mCallback5;
    private final View.OnClickListener mCallback6;
    private final View.OnClickListener mCallback4;

    public IncludeTrainingFeelingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private IncludeTrainingFeelingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 matches the single field id 0, which onFieldChange maps to
        // feelingTitle.
        super(bindingComponent, root, 1
            , (com.elmetra.record.databinding.HeaderSportCardBinding) bindings[5]
            , (androidx.constraintlayout.widget.Group) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txtFeeling1.setTag(null);
        this.txtFeeling2.setTag(null);
        this.txtFeeling3.setTag(null);
        this.txtFeeling4.setTag(null);
        setRootTag(root);
        // The source id, not the field name, decides which value a tap reports. For example,
        // txtFeeling1 gets id 1 through mCallback4 and reports 4, while txtFeeling4 gets id 4
        // through mCallback7 and reports 1.
        mCallback7 = new com.elmetra.record.generated.callback.OnClickListener(this, 4);
        mCallback5 = new com.elmetra.record.generated.callback.OnClickListener(this, 2);
        mCallback6 = new com.elmetra.record.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.elmetra.record.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the invalidate bit is kept. Because 0x8 also passes the 0xc mask, a full
                // refresh recomputes the selection as well as the titles and listeners.
                mDirtyFlags = 0x8L;
        }
        // The included header card is invalidated along with this binding, so its views refresh
        // too.
        feelingTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (feelingTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Two variable ids are accepted; any other id returns false.
        if (BR.selected == variableId) {
            setSelected((java.lang.Integer) variable);
        }
        else if (BR.handler == variableId) {
            setHandler((com.elmetra.record.training.detail.OnFeelingSelectedHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSelected(@Nullable java.lang.Integer Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            // Bit 0x4 marks the selection as changed, and executeBindings tests it through the 0xc
            // mask.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.selected);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable com.elmetra.record.training.detail.OnFeelingSelectedHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x2 is tested by neither mask in executeBindings, so a handler change updates no
            // views. The click path reads mHandler directly instead.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the lifecycle owner so the included header card uses the same owner.
        feelingTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFeelingTitle((com.elmetra.record.databinding.HeaderSportCardBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFeelingTitle(com.elmetra.record.databinding.HeaderSportCardBinding FeelingTitle, int fieldId) {
        // Only a whole-object change of the header card sets bit 0x1 and returns true; any other
        // field id is ignored and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied into locals first, so the rest of the pass works on one consistent
        // snapshot.
        com.elmetra.record.training.detail.OnFeelingSelectedHandler handler = mHandler;
        java.lang.Integer selected = mSelected;
        int selectedUnbox = 0;
        boolean selectedEq1 = false;
        boolean selectedEq2 = false;
        boolean selectedEq3 = false;
        boolean selectedEq4 = false;

        // The four equality flags are recomputed when either the selection or the invalidate bit
        // is set. For example, selected = 3 makes only selectedEq3 true.
        if ((dirtyFlags & 0xcL) != 0) {

                // a null selection unboxes to 0, so nothing is selected
                selectedUnbox = ViewDataBinding.safeUnbox(selected);
                selectedEq1 = selectedUnbox == 1;
                selectedEq2 = selectedUnbox == 2;
                selectedEq3 = selectedUnbox == 3;
                selectedEq4 = selectedUnbox == 4;
        }
        // Title and click listeners are written only on a full refresh, because nothing else
        // changes them.
        if ((dirtyFlags & 0x8L) != 0) {

            this.feelingTitle.setTitle("训练难度反馈");
            this.txtFeeling1.setOnClickListener(mCallback4);
            this.txtFeeling2.setOnClickListener(mCallback5);
            this.txtFeeling3.setOnClickListener(mCallback6);
            this.txtFeeling4.setOnClickListener(mCallback7);
        }
        // Each view gets its own flag, so at most one view is marked selected. For example,
        // selected = 3 marks only txtFeeling2, and 7 marks none.
        if ((dirtyFlags & 0xcL) != 0) {

            // the feeling views list the values in descending order
            com.elmetra.corelab.AdaptersKt.setViewSelected(this.txtFeeling1, selectedEq4);
            com.elmetra.corelab.AdaptersKt.setViewSelected(this.txtFeeling2, selectedEq3);
            com.elmetra.corelab.AdaptersKt.setViewSelected(this.txtFeeling3, selectedEq2);
            com.elmetra.corelab.AdaptersKt.setViewSelected(this.txtFeeling4, selectedEq1);
        }
        // The child's bindings run last, so the title set above is applied in this pass.
        executeBindingsOn(feelingTitle);
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Maps the listener's source id to a feeling value of 5 minus the id: 1 gives 4, 4 gives
        // 1. A null handler turns the tap into a no-op.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // handler != null
                boolean ifHandlerNotNullHandlerOnFeelingSelected2 = false;
                // handler
                com.elmetra.record.training.detail.OnFeelingSelectedHandler handler = mHandler;



                // The null test uses the local copy, so the handler that is tested is the same one
                // that is invoked.
                ifHandlerNotNullHandlerOnFeelingSelected2 = (handler) != (null);
                if (ifHandlerNotNullHandlerOnFeelingSelected2) {



                    handler.onFeelingSelected(4);
                }
                break;
            }
            // Tap on txtFeeling2 reports 3, following the same pattern as case 1.
            case 2: {
                // localize variables for thread safety
                // handler != null
                boolean ifHandlerNotNullHandlerOnFeelingSelected2 = false;
                // handler
                com.elmetra.record.training.detail.OnFeelingSelectedHandler handler = mHandler;



                ifHandlerNotNullHandlerOnFeelingSelected2 = (handler) != (null);
                if (ifHandlerNotNullHandlerOnFeelingSelected2) {



                    handler.onFeelingSelected(3);
                }
                break;
            }
            // Tap on txtFeeling3 reports 2.
            case 3: {
                // localize variables for thread safety
                // handler != null
                boolean ifHandlerNotNullHandlerOnFeelingSelected2 = false;
                // handler
                com.elmetra.record.training.detail.OnFeelingSelectedHandler handler = mHandler;



                ifHandlerNotNullHandlerOnFeelingSelected2 = (handler) != (null);
                if (ifHandlerNotNullHandlerOnFeelingSelected2) {



                    handler.onFeelingSelected(2);
                }
                break;
            }
            // Tap on txtFeeling4 reports 1, the lowest value.
            case 4: {
                // localize variables for thread safety
                // handler != null
                boolean ifHandlerNotNullHandlerOnFeelingSelected2 = false;
                // handler
                com.elmetra.record.training.detail.OnFeelingSelectedHandler handler = mHandler;



                ifHandlerNotNullHandlerOnFeelingSelected2 = (handler) != (null);
                if (ifHandlerNotNullHandlerOnFeelingSelected2) {



                    handler.onFeelingSelected(1);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): feelingTitle
        flag 1 (0x2L): handler
        flag 2 (0x4L): selected
        flag 3 (0x8L): invalidateAll
    flag mapping end*/
}
