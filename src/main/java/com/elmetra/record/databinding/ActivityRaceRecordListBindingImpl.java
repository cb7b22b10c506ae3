/*
 * Concrete binding for the race record list layout. It maps the inflated view tree into fields,
 * keeps a bit mask of pending changes, and on each rebind copies values from the statistic header
 * bean and the floatingViewVisible flag into an image view, seven text views and the included
 * title bar. Setters store a value, set a dirty bit and request a rebind; executeBindings later
 * takes and clears the mask under the object lock and updates only the views whose inputs changed.
 * Bit 0x1 marks a title-bar change, 0x2 floatingViewVisible, 0x4 statistic and 0x8 a full
 * invalidation, so masks 0xa and 0xc mean that variable or everything.
 */
package com.elmetra.record.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.elmetra.corelab.AdaptersKt;
import com.elmetra.record.BR;
import com.elmetra.record.other.list.bean.StatisticsToHeaderBean;

public class ActivityRaceRecordListBindingImpl extends ActivityRaceRecordListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Fourteen view slots; the title_bar_simple include sits inside slot 1, the collapsing
        // toolbar, and its binding is placed in slot 10.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(1, 
            new String[] {"title_bar_simple"},
            new int[] {10},
            new int[] {com.elmetra.corelab.R.layout.title_bar_simple});
        // Views that have ids but no expressions get fixed slots 11 to 13, which the constructor
        // casts to the app bar, refresh layout and recycler view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.elmetra.record.R.id.appBar, 11);
        sViewsWithIds.put(com.elmetra.record.R.id.refreshLayout, 12);
        sViewsWithIds.put(com.elmetra.record.R.id.recyclerView, 13);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Slots 2 to 9 hold the header views fed by the statistic bean: image in 2, total score in 3,
     * the two single-line texts in 4 and 5, left, center and right labels in 6 to 8, total count
     * in 9.
     */
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;

    public ActivityRaceRecordListBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Walks the inflated tree once to fill the 14-slot array using the include and id tables
        // above, then hands the array to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityRaceRecordListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the local field count because the included title bar is watched as local
        // field 0, as onFieldChange shows.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[12]
            , (com.elmetra.corelab.databinding.TitleBarSimpleBinding) bindings[10]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag the mapping step used to locate this view.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.toolbarLayout.setTag(null);
        // Stores this binding on the root view so later bind or lookup calls on the same root
        // return this instance.
        setRootTag(root);
        // Schedules the first full bind, which sets every bound view, including the constant
        // values in the 0x8 block.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask rather than OR-ing into it: 0x8 alone makes every dirty test
                // in executeBindings pass, since both 0xa and 0xc include it.
                mDirtyFlags = 0x8L;
        }
        // The included binding is invalidated as well, so its views are re-evaluated in the same
        // full refresh.
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is queued; the title bar is consulted too because its
            // pending work runs inside this binding's pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches by BR id; an id not declared for this layout returns false, and a value of
        // the wrong type fails the cast with ClassCastException.
        if (BR.floatingViewVisible == variableId) {
            setFloatingViewVisible((Boolean) variable);
        }
        else if (BR.statistic == variableId) {
            setStatistic((StatisticsToHeaderBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFloatingViewVisible(@Nullable Boolean FloatingViewVisible) {
        // The field is written outside the lock and only the dirty bit is guarded; executeBindings
        // reads the field after it has taken the mask.
        this.mFloatingViewVisible = FloatingViewVisible;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies property observers of this binding before the rebind is requested.
        notifyPropertyChanged(BR.floatingViewVisible);
        super.requestRebind();
    }
    @Override
    public void setStatistic(@Nullable StatisticsToHeaderBean Statistic) {
        this.mStatistic = Statistic;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.statistic);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included title bar observes lifecycle-aware data with the same owner as
        // this binding.
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the included title bar; any other id is not watched and reports
                // no change.
                return onChangeTitleBar((com.elmetra.corelab.databinding.TitleBarSimpleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleBar(com.elmetra.corelab.databinding.TitleBarSimpleBinding TitleBar, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1 and returns true so a rebind follows;
        // a change to a single title-bar property is ignored here.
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
        // Snapshot and clear under the lock, so a setter that runs during this pass sets bits for
        // the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Variables are read once into locals so the whole pass uses one consistent value even if
        // a setter runs meanwhile.
        Boolean floatingViewVisible = mFloatingViewVisible;
        CharSequence statisticLeftLabel = null;
        CharSequence statisticTotalScore = null;
        int mboundView9floatingViewVisibleViewGoneViewVisible = 0;
        CharSequence statisticSingleLineText2 = null;
        Drawable statisticImage = null;
        int statisticCenterLabelIsNullMboundView7StatisticCenterLabelVisibleGone = 0;
        CharSequence statisticCenterLabel = null;
        int statisticLeftLabelIsNullMboundView6VisibleMboundView6StatisticLeftLabelVisibleInvisible = 0;
        float statisticIsFullBackgroundMboundView3AndroidResourcesGetDimensionScorePaddingBottomFullMboundView3AndroidResourcesGetDimensionScorePaddingBottom = 0f;
        CharSequence statisticTotalCount = null;
        int statisticSingleLineText2IsNullMboundView5StatisticSingleLineText2VisibleInvisible = 0;
        int statisticRightLabelIsNullMboundView8StatisticRightLabelVisibleVisibleInvisible = 0;
        int mboundView4statisticSingleLineTextIsNullVisibleGone = 0;
        boolean statisticIsFullBackground = false;
        StatisticsToHeaderBean statistic = mStatistic;
        CharSequence statisticRightLabel = null;
        boolean statisticSingleLineTextIsNull = false;
        float statisticIsFullBackgroundMboundView2AndroidResourcesGetDimensionImageMarginBottomFullMboundView2AndroidResourcesGetDimensionImageMarginBottom = 0f;
        boolean statisticSingleLineText2IsNull = false;
        CharSequence statisticSingleLineText = null;
        CharSequence statisticTitle = null;
        boolean centerLabelIsNull = false;
        boolean statisticRightLabelIsNull = false;
        boolean leftLabelIsNull = false;

        // Runs when floatingViewVisible changed or on full invalidation; safeUnbox turns null into
        // false, so null makes the total-count view GONE.
        if ((dirtyFlags & 0xaL) != 0) {
                // read floatingViewVisible ? View.VISIBLE : View.GONE
                boolean floatingViewVisibleUnboxed = safeUnbox(floatingViewVisible);
                if ((dirtyFlags & 0xaL) != 0) {
                    if (floatingViewVisibleUnboxed) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                mboundView9floatingViewVisibleViewGoneViewVisible = ((floatingViewVisibleUnboxed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Runs when statistic changed or on full invalidation. With a null statistic every local
        // keeps its default, so texts and image are cleared, labels become INVISIBLE, the
        // single-line texts become GONE and the non-full dimensions are used.
        if ((dirtyFlags & 0xcL) != 0) {



                if (statistic != null) {
                    // read statistic.leftLabel
                    statisticLeftLabel = statistic.getLeftLabel();
                    // read statistic.totalScore
                    statisticTotalScore = statistic.getTotalScore();
                    // read statistic.singleLineText2
                    statisticSingleLineText2 = statistic.getSingleLineText2();
                    // read statistic.image
                    statisticImage = statistic.getImage();
                    // read statistic.centerLabel
                    statisticCenterLabel = statistic.getCenterLabel();
                    // read statistic.totalCount
                    statisticTotalCount = statistic.getTotalCount();
                    // read statistic.isFullBackground
                    statisticIsFullBackground = statistic.isFullBackground();
                    // read statistic.rightLabel
                    statisticRightLabel = statistic.getRightLabel();
                    // read statistic.title
                    statisticTitle = statistic.getTitle();
                    // read statistic.singleLineText
                    statisticSingleLineText = statistic.getSingleLineText();
                }
                if ((dirtyFlags & 0xcL) != 0) {
                    // These branch bits go only into the local copy of the mask; mDirtyFlags is
                    // not touched.
                    if (statisticIsFullBackground) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x40000L;
                    }
                }


                // read statistic.leftLabel == null
                leftLabelIsNull = (statisticLeftLabel) == (null);
                // read statistic.singleLineText2 == null
                statisticSingleLineText2IsNull = (statisticSingleLineText2) == (null);
                // read statistic.centerLabel == null
                centerLabelIsNull = (statisticCenterLabel) == (null);
                // read statistic.isFullBackground ? @dimen/image_margin_bottom_full : @dimen/image_margin_bottom
                statisticIsFullBackgroundMboundView2AndroidResourcesGetDimensionImageMarginBottomFullMboundView2AndroidResourcesGetDimensionImageMarginBottom = ((statisticIsFullBackground) ? (mboundView2.getResources().getDimension(com.elmetra.record.R.dimen.image_margin_bottom_full)) : (mboundView2.getResources().getDimension(com.elmetra.record.R.dimen.image_margin_bottom)));
                // read statistic.isFullBackground ? @dimen/score_padding_bottom_full : @dimen/score_padding_bottom
                statisticIsFullBackgroundMboundView3AndroidResourcesGetDimensionScorePaddingBottomFullMboundView3AndroidResourcesGetDimensionScorePaddingBottom = ((statisticIsFullBackground) ? (mboundView3.getResources().getDimension(com.elmetra.record.R.dimen.score_padding_bottom_full)) : (mboundView3.getResources().getDimension(com.elmetra.record.R.dimen.score_padding_bottom)));
                // read statistic.rightLabel == null
                statisticRightLabelIsNull = (statisticRightLabel) == (null);
                // read statistic.singleLineText == null
                statisticSingleLineTextIsNull = (statisticSingleLineText) == (null);
                if((dirtyFlags & 0xcL) != 0) {
                    if(leftLabelIsNull) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                if((dirtyFlags & 0xcL) != 0) {
                    if(statisticSingleLineText2IsNull) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                if((dirtyFlags & 0xcL) != 0) {
                    if(centerLabelIsNull) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                if((dirtyFlags & 0xcL) != 0) {
                    if(statisticRightLabelIsNull) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                if((dirtyFlags & 0xcL) != 0) {
                    if(statisticSingleLineTextIsNull) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                // read (statistic.leftLabel == null) ? View.INVISIBLE : View.VISIBLE
                statisticLeftLabelIsNullMboundView6VisibleMboundView6StatisticLeftLabelVisibleInvisible = ((leftLabelIsNull) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                // read (statistic.singleLineText2 == null) ? View.GONE : View.VISIBLE
                statisticSingleLineText2IsNullMboundView5StatisticSingleLineText2VisibleInvisible = ((statisticSingleLineText2IsNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read (statistic.centerLabel == null) ? View.INVISIBLE : View.VISIBLE
                statisticCenterLabelIsNullMboundView7StatisticCenterLabelVisibleGone = ((centerLabelIsNull) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                // read (statistic.singleLineText == null) ? View.GONE : View.VISIBLE
                mboundView4statisticSingleLineTextIsNullVisibleGone = ((statisticSingleLineTextIsNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read (statistic.rightLabel == null) ? View.INVISIBLE : View.VISIBLE
                statisticRightLabelIsNullMboundView8StatisticRightLabelVisibleVisibleInvisible = ((statisticRightLabelIsNull) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0xcL) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.mboundView2, statisticImage);
            // Bottom paddings come from the image_margin_bottom and score_padding_bottom
            // dimensions, or from their _full variants when isFullBackground is true.
            ViewBindingAdapter.setPaddingBottom(this.mboundView2, statisticIsFullBackgroundMboundView2AndroidResourcesGetDimensionImageMarginBottomFullMboundView2AndroidResourcesGetDimensionImageMarginBottom);
            ViewBindingAdapter.setPaddingBottom(this.mboundView3, statisticIsFullBackgroundMboundView3AndroidResourcesGetDimensionScorePaddingBottomFullMboundView3AndroidResourcesGetDimensionScorePaddingBottom);
            TextViewBindingAdapter.setText(this.mboundView3, statisticTotalScore);
            // The two single-line texts become GONE when null, so they give up their layout space.
            this.mboundView4.setVisibility(mboundView4statisticSingleLineTextIsNullVisibleGone);
            TextViewBindingAdapter.setText(this.mboundView4, statisticSingleLineText);
            this.mboundView5.setVisibility(statisticSingleLineText2IsNullMboundView5StatisticSingleLineText2VisibleInvisible);
            TextViewBindingAdapter.setText(this.mboundView5, statisticSingleLineText2);
            // Labels become INVISIBLE when null and keep their layout space; for example,
            // leftLabel "A" with centerLabel null shows view 6 and hides view 7.
            this.mboundView6.setVisibility(statisticLeftLabelIsNullMboundView6VisibleMboundView6StatisticLeftLabelVisibleInvisible);
            TextViewBindingAdapter.setText(this.mboundView6, statisticLeftLabel);
            this.mboundView7.setVisibility(statisticCenterLabelIsNullMboundView7StatisticCenterLabelVisibleGone);
            TextViewBindingAdapter.setText(this.mboundView7, statisticCenterLabel);
            this.mboundView8.setVisibility(statisticRightLabelIsNullMboundView8StatisticRightLabelVisibleVisibleInvisible);
            TextViewBindingAdapter.setText(this.mboundView8, statisticRightLabel);
            // The total count text is set here, but its visibility is decided only by
            // floatingViewVisible further down.
            TextViewBindingAdapter.setText(this.mboundView9, statisticTotalCount);
            // The header title goes to the included title bar, not to a view of this layout.
            this.titleBar.setTitle(statisticTitle);
        }
        // Values that depend on no variable, applied only on full invalidation: stroke width 2 on
        // the score text and 0.5 on the total count, plus fixed title-bar settings with a
        // transparent background and a left-arrow icon.
        if ((dirtyFlags & 0x8L) != 0) {
            AdaptersKt.setTextStrokeWidth(this.mboundView3, (float) 2);
            AdaptersKt.setTextStrokeWidth(this.mboundView9, (float) 0.5);
            this.titleBar.setLeftAction1Visible(0);
            this.titleBar.setTitleVisible(0);
            this.titleBar.setBackground(Converters.convertColorToDrawable(getColorFromResource(getRoot(), android.R.color.transparent)));
            this.titleBar.setIconLeftAction1(getDrawableFromResource(getRoot(), com.elmetra.record.R.drawable.icon_left_arrow));
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // Uses the visibility computed in the 0xa block, applied after the text has been set.
            this.mboundView9.setVisibility(mboundView9floatingViewVisibleViewGoneViewVisible);
        }
        // Runs the title bar's pending bindings within this pass, after the title and the settings
        // above were handed to it.
        executeBindingsOn(titleBar);
    }
    /**
     * Starts with all bits set; the constructor's invalidateAll then replaces it with 0x8.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
