/*
 * Drives the training-detail mood card: a nested HeaderSportCardBinding for the title, three mood
 * images whose selected state follows the Integer selected, and click listeners that forward the
 * tapped mood number to an OnMoodSelectedHandler. Setters record dirty bits and request a rebind.
 * executeBindings consumes the bits, touches only the views they cover and then runs the nested
 * header's pass. Invalidation, pending checks and the lifecycle owner are all passed on to the
 * nested binding so the two behave as one.
 */
package com.elmetra.record.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elmetra.record.BR;
import com.elmetra.record.R;

/**
 * Binds the mood card of the training detail: the header card title, the three mood images marked
 * selected by selected, and clicks that report moods 1 to 3 to handler. The processed
 * include_training_mood carries ids only, so the images and the group are found by id.
 */
public class IncludeTrainingMoodBindingImpl extends IncludeTrainingMoodBinding implements com.elmetra.record.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots: the root at 0, the mood images at 1 to 3, the header card at 4 and the
        // group at 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // Slot 0 is the layout holding the include; the included header_sport_card root goes to
        // slot 4 and is wrapped as the moodTitle binding.
        sIncludes.setIncludes(0, 
            new String[] {"header_sport_card"},
            new int[] {4},
            new int[] {R.layout.header_sport_card});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imgMood1, 1);
        sViewsWithIds.put(R.id.imgMood2, 2);
        sViewsWithIds.put(R.id.imgMood3, 3);
        sViewsWithIds.put(R.id.group, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Each listener is created once and carries its image's mood number as the source id that
     * _internalCallbackOnClick receives.
     */
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;

    public IncludeTrainingMoodBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private IncludeTrainingMoodBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the nested header card with id 0, is observed.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Group) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (com.elmetra.record.databinding.HeaderSportCardBinding) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // imgMood1 reports mood 1, imgMood2 mood 2 and imgMood3 mood 3.
        mCallback1 = new com.elmetra.record.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.elmetra.record.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.elmetra.record.generated.callback.OnClickListener(this, 3);
        // Comes after the callbacks are built, so the first pass attaches real listeners rather
        // than null ones.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any earlier bits with the full-rebind bit; the nested header is then
                // invalidated too, so its own views refresh.
                mDirtyFlags = 0x8L;
        }
        moodTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work still pending in the nested header counts as pending here as well.
        if (moodTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.selected == variableId) {
            setSelected((java.lang.Integer) variable);
        }
        else if (BR.handler == variableId) {
            setHandler((com.elmetra.record.training.detail.OnMoodSelectedHandler) variable);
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
            // The selection bit makes the next pass recompute all three selected states.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.selected);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable com.elmetra.record.training.detail.OnMoodSelectedHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // No view depends on handler; the click callbacks read mHandler at tap time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The nested header gets the same owner, so anything it observes follows the same
        // lifecycle.
        moodTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the nested header, the single field counted in the constructor; other
        // ids are not tracked.
        switch (localFieldId) {
            case 0 :
                return onChangeMoodTitle((com.elmetra.record.databinding.HeaderSportCardBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMoodTitle(com.elmetra.record.databinding.HeaderSportCardBinding MoodTitle, int fieldId) {
        // Only a change reported for the whole header, BR._all, sets bit 0x1 and returns true;
        // single property ids are ignored.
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
        java.lang.Integer selected = mSelected;
        int selectedUnbox = 0;
        boolean selectedEq1 = false;
        boolean selectedEq2 = false;
        boolean selectedEq3 = false;

        // Mask 0xc is the selection bit 0x4 or the full-rebind bit 0x8. Example: selected = 2
        // unboxes to 2, so only selectedEq2 is true and only imgMood2 is marked; selected = 5
        // matches none, and all three are unmarked.
        if ((dirtyFlags & 0xcL) != 0) {

                // a null selection unboxes to 0, so nothing is selected
                selectedUnbox = ViewDataBinding.safeUnbox(selected);
                selectedEq1 = selectedUnbox == 1;
                selectedEq2 = selectedUnbox == 2;
                selectedEq3 = selectedUnbox == 3;
        }
        // The title and listeners never change, so they are set only on a full refresh.
        if ((dirtyFlags & 0x8L) != 0) {

            this.moodTitle.setTitle("训练心情");
            this.imgMood1.setOnClickListener(mCallback1);
            this.imgMood2.setOnClickListener(mCallback2);
            this.imgMood3.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // All three images are written on every selection change, so picking a new mood passes
            // false to the one chosen before.
            com.elmetra.corelab.AdaptersKt.setViewSelected(this.imgMood1, selectedEq1);
            com.elmetra.corelab.AdaptersKt.setViewSelected(this.imgMood2, selectedEq2);
            com.elmetra.corelab.AdaptersKt.setViewSelected(this.imgMood3, selectedEq3);
        }
        // Runs after this binding's own updates, so the title handed to moodTitle above reaches
        // the header's views in this same pass.
        executeBindingsOn(moodTitle);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.elmetra.record.training.detail.OnMoodSelectedHandler handler = mHandler;
        // The bounds check keeps ids outside 1 to 3 from reaching the handler, and a null handler
        // drops the tap. Example: tapping imgMood3 arrives with sourceId 3 and calls
        // onMoodSelected(3) on whatever handler is set at that moment.
        if ((handler) != (null) && sourceId >= 1 && sourceId <= 3) {
            handler.onMoodSelected(sourceId);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): moodTitle
        flag 1 (0x2L): handler
        flag 2 (0x4L): selected
        flag 3 (0x8L): invalidateAll
    flag mapping end*/
}
