/*
 * Wires the play screen: it maps the inflated tree into a 42-slot array, fills the parent's view
 * fields from it and coordinates the three included section bindings. Invalidation, pending
 * checks, the lifecycle owner and bind passes each run on this binding first. They then forward to
 * the dance, pause and rest bindings in that order. The included bindings are also observed as
 * local fields 0 to 2. A change reported for all of one include's properties sets one bit in
 * mDirtyFlags, and a bind pass reads and clears those bits under the object's lock.
 */
package com.elmetra.training.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elmetra.training.BR;
import com.elmetra.training.R;

public class TrainingCoursesPlayActivityMainBindingImpl extends TrainingCoursesPlayActivityMainBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are 42 slots: slot 0 is the root, slots 1 to 3 hold the included layouts, and
        // slots 4 to 41 hold the views with ids below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(42);
        // The three includes are children of the view in slot 0. The arrays line up by position,
        // so the dance layout name, slot 1 and its layout id go together, then pause at slot 2 and
        // rest at slot 3.
        sIncludes.setIncludes(0, 
            new String[] {"training_courses_active_dance_layout", "training_courses_pause_layout", "training_courses_rest_layout"},
            new int[] {1, 2, 3},
            new int[] {com.elmetra.training.R.layout.training_courses_active_dance_layout,
                com.elmetra.training.R.layout.training_courses_pause_layout,
                com.elmetra.training.R.layout.training_courses_rest_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.coursesProgress, 4);
        sViewsWithIds.put(R.id.videoPlayerLayout, 5);
        sViewsWithIds.put(R.id.videoPlayer, 6);
        sViewsWithIds.put(R.id.videoPlayerMask, 7);
        sViewsWithIds.put(R.id.videoPlayerProgressBar, 8);
        sViewsWithIds.put(R.id.heartrateValue, 9);
        sViewsWithIds.put(R.id.heartrate, 10);
        sViewsWithIds.put(R.id.heartrateGroup, 11);
        sViewsWithIds.put(R.id.trainingTotalTime, 12);
        sViewsWithIds.put(R.id.activeTrainingTotalTime, 13);
        sViewsWithIds.put(R.id.settingLandscape, 14);
        sViewsWithIds.put(R.id.nextArrowIv, 15);
        sViewsWithIds.put(R.id.commonGroup, 16);
        sViewsWithIds.put(R.id.portraitProgressBar, 17);
        sViewsWithIds.put(R.id.portraitActionName, 18);
        sViewsWithIds.put(R.id.portraitActionPause, 19);
        sViewsWithIds.put(R.id.portraitActionTrainingTime, 20);
        sViewsWithIds.put(R.id.portraitActionTotalTime, 21);
        sViewsWithIds.put(R.id.portraitGroup, 22);
        sViewsWithIds.put(R.id.landscapeProgressBar, 23);
        sViewsWithIds.put(R.id.landscapeProgressBarBg, 24);
        sViewsWithIds.put(R.id.landscapeControl, 25);
        sViewsWithIds.put(R.id.landscapeActionName, 26);
        sViewsWithIds.put(R.id.landscapeActionTrainingTime, 27);
        sViewsWithIds.put(R.id.landscapeActionTotalTime, 28);
        sViewsWithIds.put(R.id.landscapeGroup, 29);
        sViewsWithIds.put(R.id.debugGroup, 30);
        sViewsWithIds.put(R.id.runTimeTv, 31);
        sViewsWithIds.put(R.id.totalLossTv, 32);
        sViewsWithIds.put(R.id.pSizeTv, 33);
        sViewsWithIds.put(R.id.wSizeTv, 34);
        sViewsWithIds.put(R.id.stdMsTv, 35);
        sViewsWithIds.put(R.id.avgMsTv, 36);
        sViewsWithIds.put(R.id.hStdMsTv, 37);
        sViewsWithIds.put(R.id.scoreATv, 38);
        sViewsWithIds.put(R.id.scoreBTv, 39);
        sViewsWithIds.put(R.id.scoreCTv, 40);
        sViewsWithIds.put(R.id.trackView, 41);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public TrainingCoursesPlayActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }
    private TrainingCoursesPlayActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The value 3 is the number of observed local fields, one per included binding, matching
        // the cases in onFieldChange. Arguments follow the parent's parameter order. For example,
        // the first one, activeTrainingTotalTime, is slot 13 because R.id.activeTrainingTotalTime
        // was mapped to 13 above.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[36]
            , (androidx.constraintlayout.widget.Group) bindings[16]
            , (com.elmetra.training.view.AutoHorizationProgressBar) bindings[4]
            , (com.elmetra.training.databinding.TrainingCoursesActiveDanceLayoutBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[10]
            , (androidx.constraintlayout.widget.Group) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[27]
            , (android.widget.ImageView) bindings[25]
            , (androidx.constraintlayout.widget.Group) bindings[29]
            , (com.elmetra.training.view.CircleProgressView) bindings[23]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[33]
            , (com.elmetra.training.databinding.TrainingCoursesPauseLayoutBinding) bindings[2]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (androidx.constraintlayout.widget.Group) bindings[22]
            , (com.elmetra.training.view.AutoHorizationProgressBar) bindings[17]
            , (com.elmetra.training.databinding.TrainingCoursesRestLayoutBinding) bindings[3]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[40]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[32]
            , (android.view.View) bindings[41]
            , (android.widget.TextView) bindings[12]
            , (com.pili.pldroid.player.widget.PLVideoTextureView) bindings[6]
            , (android.widget.FrameLayout) bindings[5]
            , (android.view.View) bindings[7]
            , (android.widget.ProgressBar) bindings[8]
            , (android.widget.TextView) bindings[34]
            );
        // The root ConstraintLayout has no id entry, so it comes from slot 0.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view, so a later lookup from that view returns this
        // instance.
        setRootTag(root);
        // Starts with everything dirty so the first pass also runs the included bindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x8 is a bit above the three include bits 0x1, 0x2
                // and 0x4, so the field is non-zero even though no include has reported a change.
                mDirtyFlags = 0x8L;
        }
        danceGroup.invalidateAll();
        pauseGroup.invalidateAll();
        restGroup.invalidateAll();
        // A rebind is requested for this binding only after all three includes are invalidated.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Own flags are checked first. Each include is then asked in turn, and the first that
        // reports pending work ends the check with true.
        if (danceGroup.hasPendingBindings()) {
            return true;
        }
        if (pauseGroup.hasPendingBindings()) {
            return true;
        }
        if (restGroup.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same owner to each include, so all sections share one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        danceGroup.setLifecycleOwner(lifecycleOwner);
        pauseGroup.setLifecycleOwner(lifecycleOwner);
        restGroup.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 (rest), 1 (dance) and 2 (pause) each route to their handler; any other id falls
        // through to false.
        switch (localFieldId) {
            case 0 :
                return onChangeRestGroup((com.elmetra.training.databinding.TrainingCoursesRestLayoutBinding) object, fieldId);
            case 1 :
                return onChangeDanceGroup((com.elmetra.training.databinding.TrainingCoursesActiveDanceLayoutBinding) object, fieldId);
            case 2 :
                return onChangePauseGroup((com.elmetra.training.databinding.TrainingCoursesPauseLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRestGroup(com.elmetra.training.databinding.TrainingCoursesRestLayoutBinding RestGroup, int fieldId) {
        // Only a change to all properties (BR._all) marks the rest bit 0x1. Any other field id
        // leaves the flags alone and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDanceGroup(com.elmetra.training.databinding.TrainingCoursesActiveDanceLayoutBinding DanceGroup, int fieldId) {
        // Same rule as for the rest section, using bit 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePauseGroup(com.elmetra.training.databinding.TrainingCoursesPauseLayoutBinding PauseGroup, int fieldId) {
        // Same rule, using bit 0x4.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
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
            // Flags are copied and cleared under the lock, so a change that arrives during the
            // pass sets fresh bits for the next one.
            mDirtyFlags = 0;
        }
        // The parent applies no expressions of its own. The pass consists of running each
        // include's bindings: dance, pause, then rest.
        executeBindingsOn(danceGroup);
        executeBindingsOn(pauseGroup);
        executeBindingsOn(restGroup);
    }
}
