/*
 * Copies the fields of a loaded TrainingCoursesStepDetailData into the dialog's views on the next
 * binding pass. setData stores the object, sets dirty bit 0x1 and requests a rebind, while
 * invalidateAll sets 0x2, so the first pass after construction runs even before any data arrives.
 * executeBindings takes the flags under the lock and, if either bit is set, reads six fields from
 * the data, all null when data is null. It writes five of them into text views and passes the
 * image URL to mainPointIv through setNormalImg, while closeIv and videoView are only found by id.
 */
package com.elmetra.training.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elmetra.training.BR;
import com.elmetra.training.R;

/**
 * Binds the loaded step detail; the video is driven by TrainingStepDetailDialogFragment.
 */
public class TrainingStepDetailDialogFragmentMainBindingImpl extends TrainingStepDetailDialogFragmentMainBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.closeIv, 7);
        // Views without binding expressions take the last slots, 7 and 8, after the root at 0 and
        // the six bound views at 1 to 6, so the bindings array is sized 9.
        sViewsWithIds.put(R.id.videoView, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public TrainingStepDetailDialogFragmentMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private TrainingStepDetailDialogFragmentMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The indices used here are nameTv 1, mainPointTv 2, mainPointIv 3, trainBodyTv 4,
        // breathTv 5 and commonErrTv 6, so a new bound view has to be slotted into this list
        // consistently.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (com.pili.pldroid.player.widget.PLVideoTextureView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameTv.setTag(null);
        this.mainPointTv.setTag(null);
        this.mainPointIv.setTag(null);
        this.trainBodyTv.setTag(null);
        this.breathTv.setTag(null);
        this.commonErrTv.setTag(null);
        setRootTag(root);
        // The initial pass runs while data is still null, so the five texts are cleared until
        // setData is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment drops a pending data bit, but 0x2 alone still passes the 0x3
                // mask, so no update is lost.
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
        // Only BR.data is accepted, and any other id returns false without touching the binding.
        if (BR.data == variableId) {
            setData((com.elmetra.training.model.TrainingCoursesStepDetailData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable com.elmetra.training.model.TrainingCoursesStepDetailData Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        // The views change on the scheduled pass, not during this call, so code that sets data
        // sees the old texts until then.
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
        com.elmetra.training.model.TrainingCoursesStepDetailData data = mData;

        // Either bit triggers the full copy: after setData the flags are 0x1, and 0x1 & 0x3 is
        // nonzero.
        if ((dirtyFlags & 0x3L) != 0) {
            java.lang.String dataName = null;
            java.lang.String dataMainPoint = null;
            java.lang.String dataMainPointImageUrl = null;
            java.lang.String dataTrainBody = null;
            java.lang.String dataBreathCadence = null;
            java.lang.String dataCommonErr = null;
            // When data is null, every local stays null, so the texts are cleared and setNormalImg
            // is given a null URL.
            if (data != null) {
                dataName = data.getName();
                dataMainPoint = data.getMain_point();
                dataMainPointImageUrl = data.getMain_point_image_url();
                dataTrainBody = data.getTrain_body();
                dataBreathCadence = data.getBreath_cadence();
                dataCommonErr = data.getCommon_err();
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameTv, dataName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mainPointTv, dataMainPoint);
            // The picture goes through the shared corelab binding utility instead of a TextView
            // adapter, and its last argument is always null here.
            com.elmetra.corelab.utils.CommonBindUtilKt.setNormalImg(this.mainPointIv, dataMainPointImageUrl, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.trainBodyTv, dataTrainBody);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.breathTv, dataBreathCadence);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.commonErrTv, dataCommonErr);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
