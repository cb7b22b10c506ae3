/*
 * Binds one competition list item: it maps the eight layout views, wraps a click listener for the
 * root, and marks everything dirty so the first pass fills all the views. setHandler and
 * setCompetition each store their value, set a dirty bit and request a rebind. executeBindings
 * copies and clears those bits under a lock, then writes the competition fields only when the
 * competition or the full-refresh bit is set. A click on the root goes through OnClickListener to
 * _internalCallbackOnClick, which reads the handler and the competition at click time.
 */
package com.elmetra.sports2b.activity.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elmetra.sports2b.activity.BR;
import com.elmetra.sports2b.activity.R;

public class ItemCompetitionListBindingImpl extends ItemCompetitionListBinding implements com.elmetra.sports2b.activity.generated.callback.OnClickListener.Listener {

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
    private final com.elmetra.corelab.view.ShapeConstraintLayout mboundView0;
    @NonNull
    private final com.elmetra.corelab.view.CommonShapeButton mboundView2;
    // listeners
    private final android.view.View.OnClickListener mCallback1;

    /**
     * Bits: 0x1 is the handler, 0x2 is the competition and 0x4 is a full refresh; -1 marks
     * everything until the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ItemCompetitionListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight binding slots; index 0 is the root and 1 to 7 are the child views handed to the
        // superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemCompetitionListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing observable is watched, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (com.elmetra.corelab.view.CommonShapeButton) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags that were used to locate the bound views, so they no longer look like
        // binding targets.
        this.imgConvert.setTag(null);
        this.mboundView0 = (com.elmetra.corelab.view.ShapeConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.elmetra.corelab.view.CommonShapeButton) bindings[2];
        this.mboundView2.setTag(null);
        this.txtLabel.setTag(null);
        this.txtName.setTag(null);
        this.txtStage.setTag(null);
        this.txtTarget.setTag(null);
        this.txtTime.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.elmetra.sports2b.activity.generated.callback.OnClickListener(this, 1);
        // Forces a first full pass so the listener, the stroke widths and all texts are set even
        // if no variable is ever assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x4, which both masks in executeBindings include,
                // so everything is rebound.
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
        // Dispatches by variable id; an unknown id returns false and changes nothing, and a value
        // of the wrong type throws ClassCastException.
        if (BR.handler == variableId) {
            setHandler((com.elmetra.sports2b.activity.competition.OnCompetitionItemHandler) variable);
        }
        else if (BR.competition == variableId) {
            setCompetition((com.elmetra.sports2b.activity.competition.CompetitionBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(@Nullable com.elmetra.sports2b.activity.competition.OnCompetitionItemHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // No branch in executeBindings tests 0x1, since clicks read mHandler directly, but the
            // bit still makes hasPendingBindings true.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    public void setCompetition(@Nullable com.elmetra.sports2b.activity.competition.CompetitionBean Competition) {
        this.mCompetition = Competition;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.competition);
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
            // The bits are copied and cleared under the lock, so a setter called while this pass
            // runs flags the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence competitionFormatJoinState = null;
        com.elmetra.sports2b.activity.competition.OnCompetitionItemHandler handler = mHandler;
        java.lang.CharSequence competitionFormatTarget = null;
        com.elmetra.sports2b.activity.competition.CompetitionBean competition = mCompetition;
        java.lang.CharSequence competitionFormatStage = null;
        java.lang.CharSequence competitionFormatTime = null;
        java.lang.String competitionName = null;
        java.lang.String competitionImageUrl = null;
        java.lang.CharSequence competitionFormatLabel = null;

        // 0x6 means the competition changed or a full refresh. For example, after only setHandler
        // the flags are 0x1, 0x1 & 0x6 is 0, and the views are left as they are.
        if ((dirtyFlags & 0x6L) != 0) {


            // With a null competition every value stays null, so the texts are cleared and
            // setRoundImg gets a null URL.
            if (competition != null) {
                // read competition.formatJoinState
                competitionFormatJoinState = competition.getFormatJoinState();
                // read competition.formatTarget
                competitionFormatTarget = competition.getFormatTarget();
                // read competition.formatStage
                competitionFormatStage = competition.getFormatStage();
                // read competition.formatTime
                competitionFormatTime = competition.getFormatTime();
                // read competition.name
                competitionName = competition.getName();
                // read competition.imageUrl
                competitionImageUrl = competition.getImageUrl();
                // read competition.formatLabel
                competitionFormatLabel = competition.getFormatLabel();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Passes the image URL, a drawable built from the rgbf2f2f2 color resource and the
            // number 2 to setRoundImg.
            com.elmetra.corelab.utils.CommonBindUtilKt.setRoundImg(this.imgConvert, competitionImageUrl, androidx.databinding.adapters.Converters.convertColorToDrawable(getColorFromResource(imgConvert, R.color.rgbf2f2f2)), 2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, competitionFormatJoinState);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtLabel, competitionFormatLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtName, competitionName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtStage, competitionFormatStage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtTarget, competitionFormatTarget);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtTime, competitionFormatTime);
        }
        // Only on a full refresh: the click listener and the stroke widths never change, so they
        // are set once.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback1);
            com.elmetra.corelab.AdaptersKt.setTextStrokeWidth(this.txtLabel, 1.0f);
            com.elmetra.corelab.AdaptersKt.setTextStrokeWidth(this.txtName, 1.0f);
        }
    }
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // handler
        com.elmetra.sports2b.activity.competition.OnCompetitionItemHandler handler = mHandler;
        // competition
        com.elmetra.sports2b.activity.competition.CompetitionBean competition = mCompetition;
        // handler != null
        boolean handlerJavaLangObjectNull = false;



        handlerJavaLangObjectNull = (handler) != (null);
        // With a null handler the click is dropped; a null competition is passed on as it is.
        if (handlerJavaLangObjectNull) {




            handler.onCompetitionItemClicked(competition);
        }
    }
}
