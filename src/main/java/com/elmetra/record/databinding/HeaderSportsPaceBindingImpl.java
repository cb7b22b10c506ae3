/*
 * Binds two race times into the pace header and drives an included sport-card header, whose title
 * it sets to the pace string. The mask holds 0x1 for the half-marathon time, 0x2 for the marathon
 * time and 0x4 for a full rebind, and each statistic view is refreshed only when its own bit or
 * 0x4 is set. The included binding is invalidated, checked for pending work, given the lifecycle
 * owner and executed together with this one, so callers can treat the pair as a single binding.
 */
package com.elmetra.record.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elmetra.record.BR;
import com.elmetra.record.R;

public class HeaderSportsPaceBindingImpl extends HeaderSportsPaceBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five bound entries in total: the root at index 0 holds the header_sport_card include,
        // and the include's binding lands at index 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"header_sport_card"},
            new int[] {3},
            new int[] {com.elmetra.record.R.layout.header_sport_card});
        sViewsWithIds = new android.util.SparseIntArray();
        // km has no binding expression and is found by its id, at index 4.
        sViewsWithIds.put(com.elmetra.record.R.id.km, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // included header card
    @NonNull
    private final com.elmetra.record.databinding.HeaderSportCardBinding mboundView01;

    public HeaderSportsPaceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private HeaderSportsPaceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // bindings[3] already holds the card's own binding object, not a view; setContainedBinding
        // registers it as a child of this binding.
        this.mboundView01 = (com.elmetra.record.databinding.HeaderSportCardBinding) bindings[3];
        setContainedBinding(this.mboundView01);
        this.txtStatistic1.setTag(null);
        this.txtStatistic2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only this binding's full-rebind bit, then invalidates the card too, so both
                // refresh in the next pass.
                mDirtyFlags = 0x4L;
        }
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included card also counts as pending for this binding.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.halfMarathonTime == variableId) {
            setHalfMarathonTime((java.lang.CharSequence) variable);
        }
        else if (BR.marathonTime == variableId) {
            setMarathonTime((java.lang.CharSequence) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHalfMarathonTime(@Nullable java.lang.CharSequence HalfMarathonTime) {
        this.mHalfMarathonTime = HalfMarathonTime;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.halfMarathonTime);
        super.requestRebind();
    }
    @Override
    public void setMarathonTime(@Nullable java.lang.CharSequence MarathonTime) {
        this.mMarathonTime = MarathonTime;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.marathonTime);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence halfMarathonTime = mHalfMarathonTime;
        java.lang.CharSequence marathonTime = mMarathonTime;
        java.lang.String R1StringPace = null;

        boolean txtStatistic1HalfMarathonTimeJavaLangObjectNull = false;
        boolean txtStatistic1BooleanTrueBooleanFalse0 = false;
        boolean txtStatistic2MarathonTimeJavaLangObjectNull = false;
        boolean txtStatistic2BooleanTrueBooleanFalse0 = false;

        // 0x5 is the half-marathon bit 0x1 or a full rebind 0x4. The flag later passed to
        // setVisible is true exactly when the time is non-null.
        if ((dirtyFlags & 0x5L) != 0) {
            // read halfMarathonTime != null
            txtStatistic1HalfMarathonTimeJavaLangObjectNull = (halfMarathonTime) != (null);
            // read halfMarathonTime != null ? true : false
            txtStatistic1BooleanTrueBooleanFalse0 = ((txtStatistic1HalfMarathonTimeJavaLangObjectNull) ? (true) : (false));
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // read marathonTime != null
            txtStatistic2MarathonTimeJavaLangObjectNull = (marathonTime) != (null);
            // read marathonTime != null ? true : false
            txtStatistic2BooleanTrueBooleanFalse0 = ((txtStatistic2MarathonTimeJavaLangObjectNull) ? (true) : (false));
        }
        // The pace string is read from resources and pushed into the card only on a full rebind,
        // so setting a time later leaves the card title unchanged.
        if ((dirtyFlags & 0x4L) != 0) {
            R1StringPace = this.getRoot().getResources().getString(R.string.pace);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView01.setTitle(R1StringPace);
        }
        // Example: setHalfMarathonTime("1:42:10") sets 0x1, so this block runs with text "1:42:10"
        // and flag true. Because 0x6 & 0x1 is 0, txtStatistic2 is left untouched.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtStatistic1, halfMarathonTime);
            com.elmetra.corelab.utils.CommonBindUtilKt.setVisible(this.txtStatistic1, txtStatistic1BooleanTrueBooleanFalse0, false);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtStatistic2, marathonTime);
            com.elmetra.corelab.utils.CommonBindUtilKt.setVisible(this.txtStatistic2, txtStatistic2BooleanTrueBooleanFalse0, false);
        }
        // Runs the card's bindings after its title was set above, so the new title appears in this
        // same pass and not in a later one.
        executeBindingsOn(mboundView01);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
