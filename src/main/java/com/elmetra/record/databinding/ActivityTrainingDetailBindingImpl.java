/*
 * Implements the training detail binding. It finds every view once at construction, then on each
 * rebind copies five text values from the TrainingHolder into their TextViews and runs the five
 * included bindings. Its state lives in mDirtyFlags, a bit set guarded by synchronized(this).
 * Setters and child-change callbacks OR bits in, requestRebind schedules executeBindings, and
 * executeBindings snapshots and clears the bits before deciding which views to touch.
 * invalidateAll runs once from the constructor so the constant stroke widths get applied.
 */
package com.elmetra.record.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elmetra.record.BR;
import com.elmetra.record.R;

public class ActivityTrainingDetailBindingImpl extends ActivityTrainingDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized 26 to match the bindings array that mapBindings fills, indices 0 to 25.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(26);
        // Slot 1 is the container of the five included layouts. Their bindings land at indices 9
        // to 13 in the order mood, feeling, actions, chart, histogram.
        sIncludes.setIncludes(1, 
            new String[] {"include_training_mood", "include_training_feeling", "include_training_actions", "item_sports_data_chart", "item_heart_rate_histogram"},
            new int[] {9, 10, 11, 12, 13},
            new int[] {com.elmetra.record.R.layout.include_training_mood, com.elmetra.record.R.layout.include_training_feeling, com.elmetra.record.R.layout.include_training_actions, com.elmetra.record.R.layout.item_sports_data_chart, com.elmetra.record.R.layout.item_heart_rate_histogram});
        // Views that have an id but no expression. Each id maps to its slot in the bindings array;
        // for example R.id.titleBar maps to 14, which the private constructor passes on as
        // titleBar.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layoutScore, 8);
        sViewsWithIds.put(R.id.titleBar, 14);
        sViewsWithIds.put(R.id.imgLeftArrow, 15);
        sViewsWithIds.put(R.id.imgAction, 16);
        sViewsWithIds.put(R.id.scrollView, 17);
        sViewsWithIds.put(R.id.bgView, 18);
        sViewsWithIds.put(R.id.btnTrainingAgain, 19);
        sViewsWithIds.put(R.id.divider1, 20);
        sViewsWithIds.put(R.id.divider2, 21);
        sViewsWithIds.put(R.id.guideline, 22);
        sViewsWithIds.put(R.id.recyclerViewEquipment, 23);
        sViewsWithIds.put(R.id.btnUpload, 24);
        sViewsWithIds.put(R.id.imgUpload, 25);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;

    public ActivityTrainingDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills a 26-slot array, using sIncludes for the included
        // layouts and sViewsWithIds for plain id views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private ActivityTrainingDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 reserves one observable slot per included binding, matching cases 0 to 4 in
        // onFieldChange. The argument order must match the parent constructor's parameters, so
        // bindings[3] becomes txtTime and bindings[2] becomes txtTitle.
        super(bindingComponent, root, 5
            , (android.view.View) bindings[18]
            , (com.elmetra.corelab.view.CommonShapeButton) bindings[19]
            , (com.elmetra.corelab.view.ShapeConstraintLayout) bindings[24]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[21]
            , (androidx.constraintlayout.widget.Guideline) bindings[22]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[25]
            , (com.elmetra.record.databinding.IncludeTrainingActionsBinding) bindings[11]
            , (com.elmetra.record.databinding.ItemSportsDataChartBinding) bindings[12]
            , (com.elmetra.record.databinding.IncludeTrainingFeelingBinding) bindings[10]
            , (com.elmetra.record.databinding.ItemHeartRateHistogramBinding) bindings[13]
            , (com.elmetra.record.databinding.IncludeTrainingMoodBinding) bindings[9]
            , (android.view.View) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (com.elmetra.record.widget.PaddingNestScrollView) bindings[17]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            );
        // Index 0 is the root ConstraintLayout and index 1 the container of the includes. Indices
        // 4, 5 and 6 are the unnamed TextViews for action count, duration and calories.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings read to locate this view, leaving the tag free.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.txtTime.setTag(null);
        this.txtTitle.setTag(null);
        this.txtUpload.setTag(null);
        // Stores this binding on root so that DataBindingUtil.getBinding(root) can return it
        // later.
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x40 and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the constant bit 0x40, replacing any other pending bits. A full pass
                // still re-reads the holder, because executeBindings tests 0x60 and 0x40 & 0x60 =
                // 0x40, which is nonzero.
                mDirtyFlags = 0x40L;
        }
        // Each child is invalidated too, so the next pass refreshes the included sections as well
        // as this layout.
        layoutMood.invalidateAll();
        layoutFeeling.invalidateAll();
        layoutActions.invalidateAll();
        layoutChart.invalidateAll();
        layoutHistogram.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Children are consulted only when this binding has no bits set. Any child with pending
        // work makes the whole tree report true.
        if (layoutMood.hasPendingBindings()) {
            return true;
        }
        if (layoutFeeling.hasPendingBindings()) {
            return true;
        }
        if (layoutActions.hasPendingBindings()) {
            return true;
        }
        if (layoutChart.hasPendingBindings()) {
            return true;
        }
        if (layoutHistogram.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any id other than BR.trainingHolder, so generic callers can tell this
        // layout has no such variable. The cast throws ClassCastException if the object is not a
        // TrainingHolder.
        if (BR.trainingHolder == variableId) {
            setTrainingHolder((com.elmetra.record.training.detail.TrainingHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTrainingHolder(@Nullable com.elmetra.record.training.detail.TrainingHolder TrainingHolder) {
        this.mTrainingHolder = TrainingHolder;
        synchronized(this) {
            // Bit 0x20 marks the holder dirty. On the next pass 0x20 & 0x60 is nonzero, so the
            // texts are set; 0x20 & 0x40 is zero, so the stroke widths are left alone.
            mDirtyFlags |= 0x20L;
        }
        // Observers of BR.trainingHolder are notified at once, but the views change only when
        // executeBindings runs.
        notifyPropertyChanged(BR.trainingHolder);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is forwarded to every included binding so they all share one lifecycle.
        layoutMood.setLifecycleOwner(lifecycleOwner);
        layoutFeeling.setLifecycleOwner(lifecycleOwner);
        layoutActions.setLifecycleOwner(lifecycleOwner);
        layoutChart.setLifecycleOwner(lifecycleOwner);
        layoutHistogram.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number reserved at construction. Only the five included
        // bindings occupy slots, so any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutMood((com.elmetra.record.databinding.IncludeTrainingMoodBinding) object, fieldId);
            case 1 :
                return onChangeLayoutHistogram((com.elmetra.record.databinding.ItemHeartRateHistogramBinding) object, fieldId);
            case 2 :
                return onChangeLayoutFeeling((com.elmetra.record.databinding.IncludeTrainingFeelingBinding) object, fieldId);
            case 3 :
                return onChangeLayoutActions((com.elmetra.record.databinding.IncludeTrainingActionsBinding) object, fieldId);
            case 4 :
                return onChangeLayoutChart((com.elmetra.record.databinding.ItemSportsDataChartBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutMood(com.elmetra.record.databinding.IncludeTrainingMoodBinding LayoutMood, int fieldId) {
        // Only a whole-object change, BR._all, marks the slot dirty; a single-field change returns
        // false. Bits 0x1 to 0x10 keep hasPendingBindings true until the next executeBindings
        // clears them.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutHistogram(com.elmetra.record.databinding.ItemHeartRateHistogramBinding LayoutHistogram, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutFeeling(com.elmetra.record.databinding.IncludeTrainingFeelingBinding LayoutFeeling, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutActions(com.elmetra.record.databinding.IncludeTrainingActionsBinding LayoutActions, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutChart(com.elmetra.record.databinding.ItemSportsDataChartBinding LayoutChart, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags under the lock. A setter that runs during this pass sets
        // fresh bits and triggers another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence trainingHolderTime = null;
        java.lang.CharSequence trainingHolderCalories = null;
        java.lang.CharSequence trainingHolderActionCount = null;
        java.lang.CharSequence trainingHolderDuration = null;
        // Read once into a local so every text in this pass comes from the same holder, even if
        // setTrainingHolder runs meanwhile.
        com.elmetra.record.training.detail.TrainingHolder trainingHolder = mTrainingHolder;
        java.lang.CharSequence trainingHolderTitle = null;

        if ((dirtyFlags & 0x60L) != 0) {

                // With a null holder the five locals stay null. Each TextView is then set to null
                // text instead of keeping the previous values.
                if (trainingHolder != null) {
                    // read trainingHolder.time
                    trainingHolderTime = trainingHolder.getTime();
                    // read trainingHolder.calories
                    trainingHolderCalories = trainingHolder.getCalories();
                    // read trainingHolder.actionCount
                    trainingHolderActionCount = trainingHolder.getActionCount();
                    // read trainingHolder.duration
                    trainingHolderDuration = trainingHolder.getDuration();
                    // read trainingHolder.title
                    trainingHolderTitle = trainingHolder.getTitle();
                }
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // TextViewBindingAdapter.setText compares the new value with the current text and
            // skips the call when they are equal.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, trainingHolderActionCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, trainingHolderDuration);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, trainingHolderCalories);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtTime, trainingHolderTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtTitle, trainingHolderTitle);
        }
        // Runs only after invalidateAll, since no setter sets bit 0x40. The stroke width is the
        // constant 1.0f.
        if ((dirtyFlags & 0x40L) != 0) {
            com.elmetra.corelab.AdaptersKt.setTextStrokeWidth(this.txtTitle, 1.0f);
            com.elmetra.corelab.AdaptersKt.setTextStrokeWidth(this.txtUpload, 1.0f);
        }
        // Children are executed on every pass regardless of the flags, in the same order they were
        // invalidated. Each returns at once when it has nothing pending.
        executeBindingsOn(layoutMood);
        executeBindingsOn(layoutFeeling);
        executeBindingsOn(layoutActions);
        executeBindingsOn(layoutChart);
        executeBindingsOn(layoutHistogram);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutMood
        flag 1 (0x2L): layoutHistogram
        flag 2 (0x4L): layoutFeeling
        flag 3 (0x8L): layoutActions
        flag 4 (0x10L): layoutChart
        flag 5 (0x20L): trainingHolder
        flag 6 (0x40L): null
    flag mapping end*/
}
