/*
 * Connects a race record bean and an event handler to the list item's views. Setting either
 * variable ORs a bit into mDirtyFlags and requests a rebind. executeBindings later takes and
 * clears those bits under the object lock. When the bean bit or the initial bit is set, it copies
 * the bean's labels, drawables and icon URL into the views and hides each optional view whose
 * value is null. Two click listeners made in the constructor call _internalCallbackOnClick with
 * source ids 1 and 2, and that method reads the handler and bean current at click time.
 */
package com.elmetra.record.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elmetra.record.BR;

/**
 * Implements the callback Listener so both click listeners route into one method keyed by source
 * id.
 */
public class ItemRaceRecordListBindingImpl extends ItemRaceRecordListBinding implements com.elmetra.record.generated.callback.OnClickListener.Listener {

    /**
     * Both tables are null because this layout maps no included layouts and no id-only views.
     */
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
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView2;

    // bit 0x1: handler, bit 0x2: recordBean, bit 0x4: initial bind
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the inflated tree and fills a nine-slot array by the binding index each
     * tagged view carries.
     */
    public ItemRaceRecordListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemRaceRecordListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root layout, 1 the item icon and 2 the flag icon. Slots 3 to 8 fill the
        // text fields as cast here. The 0 tells the base class that no observable fields are
        // tracked.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tag each view carried for mapping once its slot has been read.
        this.imgIcon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.txtCalorie.setTag(null);
        this.txtDuration.setTag(null);
        this.txtRaceType.setTag(null);
        this.txtRate.setTag(null);
        this.txtTitle.setTag(null);
        this.txtTopLabel.setTag(null);
        // Stores this binding on the root so it can be looked up from the view later.
        setRootTag(root);
        // listeners
        mCallback8 = new com.elmetra.record.generated.callback.OnClickListener(this, 1);
        mCallback9 = new com.elmetra.record.generated.callback.OnClickListener(this, 2);
        // Sets the initial-bind bit and schedules the first pass, which is also the pass that
        // installs these listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because the 0x4 bit alone already makes executeBindings
                // refresh every bean view and reattach the listeners.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left means a pass is still owed, including the all-ones start value that
            // exists before invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An unknown id returns false so the caller can tell the variable is not part of this
        // layout. A value of the wrong type for a known id throws on the cast.
        if (BR.handler == variableId) {
            setHandler((com.elmetra.record.other.list.ui.OnRecordListEventHandler) variable);
        }
        else if (BR.recordBean == variableId) {
            setRecordBean((com.elmetra.record.other.list.bean.RecordBindToItemBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(@Nullable com.elmetra.record.other.list.ui.OnRecordListEventHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x1 drives no view in executeBindings, because the click callbacks fetch
            // mHandler when clicked. A new handler therefore takes effect without rewriting any
            // view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    public void setRecordBean(@Nullable com.elmetra.record.other.list.bean.RecordBindToItemBean RecordBean) {
        this.mRecordBean = RecordBean;
        synchronized(this) {
            // Bit 0x2 falls inside the 0x6 mask, so the next pass rereads every bean-driven value.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.recordBean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so updates come only through the setters.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags in one locked step means a setter called during this pass
        // keeps its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence recordBeanBottomLeftLabel = null;
        com.elmetra.record.other.list.bean.RecordBindToItemBean recordBean = mRecordBean;
        java.lang.CharSequence recordBeanBottomCenterLabel = null;
        java.lang.CharSequence recordBeanFormatTitle = null;
        java.lang.CharSequence recordBeanTitleRightLabel = null;
        android.graphics.drawable.Drawable recordBeanItemIcon = null;
        java.lang.String recordBeanIconUrl = null;
        android.graphics.drawable.Drawable recordBeanFlagIcon = null;
        android.graphics.drawable.Drawable recordBeanBottomLeftDrawable = null;
        android.graphics.drawable.Drawable recordBeanBottomCenterDrawable = null;
        android.graphics.drawable.Drawable recordBeanBottomRightDrawable = null;
        boolean isFlagIconNull = false;
        java.lang.CharSequence recordBeanFormatTopText = null;
        java.lang.CharSequence recordBeanBottomRightLabel = null;
        boolean recordBeanBottomRightDrawableNonNull = false;
        boolean isBottomLeftDrawableNull = false;
        boolean isBottomCenterDrawableNull = false;
        boolean isRaceTypeEmpty = false;
        int rateVisibility = 0;
        int raceTypeVisibility = 0;
        int flagIconVisibility = 0;
        int calorieVisibility = 0;
        int durationVisibility = 0;

        // Runs when the bean changed or on a full invalidation. With a null bean every value below
        // stays null, so all five optional views are hidden and the title and top texts are
        // cleared.
        if ((dirtyFlags & 0x6L) != 0) {



                if (recordBean != null) {
                    // read recordBean.bottomLeftLabel
                    recordBeanBottomLeftLabel = recordBean.getBottomLeftLabel();
                    // read recordBean.bottomCenterDrawable
                    recordBeanBottomCenterDrawable = recordBean.getBottomCenterDrawable();
                    // read recordBean.formatTitle
                    recordBeanFormatTitle = recordBean.getFormatTitle();
                    // read recordBean.titleRightLabel
                    recordBeanTitleRightLabel = recordBean.getTitleRightLabel();
                    // read recordBean.itemIcon
                    recordBeanItemIcon = recordBean.getItemIcon();
                    // read recordBean.flagIcon
                    recordBeanFlagIcon = recordBean.getFlagIcon();
                    // read recordBean.iconUrl
                    recordBeanIconUrl = recordBean.getIconUrl();
                    // read recordBean.bottomRightDrawable
                    recordBeanBottomRightDrawable = recordBean.getBottomRightDrawable();
                    // read recordBean.bottomRightLabel
                    recordBeanBottomRightLabel = recordBean.getBottomRightLabel();
                    // read recordBean.bottomLeftDrawable
                    recordBeanBottomLeftDrawable = recordBean.getBottomLeftDrawable();
                    // read recordBean.formatTopText
                    recordBeanFormatTopText = recordBean.getFormatTopText();
                    // read recordBean.bottomCenterLabel
                    recordBeanBottomCenterLabel = recordBean.getBottomCenterLabel();
                }


                // read recordBean.bottomCenterDrawable == null
                isBottomCenterDrawableNull = (recordBeanBottomCenterDrawable) == (null);
                // read recordBean.titleRightLabel == null
                isRaceTypeEmpty = (recordBeanTitleRightLabel) == null;
                // read recordBean.flagIcon == null
                isFlagIconNull = (recordBeanFlagIcon) == (null);
                // read recordBean.bottomRightDrawable != null
                recordBeanBottomRightDrawableNonNull = (recordBeanBottomRightDrawable) != (null);
                // read recordBean.bottomLeftDrawable == null
                isBottomLeftDrawableNull = (recordBeanBottomLeftDrawable) == (null);
            // Records the outcome of each null test as extra bits on the local copy only; the
            // views are driven by the visibility values computed after these checks.
            if((dirtyFlags & 0x6L) != 0) {
                if(isBottomCenterDrawableNull) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(isRaceTypeEmpty) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(isFlagIconNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(recordBeanBottomRightDrawableNonNull) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(isBottomLeftDrawableNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


            // read recordBean.bottomCenterDrawable == null ? 8 : 0
            rateVisibility = ((isBottomCenterDrawableNull) ? (8) : (0));
            // read recordBean.titleRightLabel == null ? 8 : 0
            raceTypeVisibility = ((isRaceTypeEmpty) ? (8) : (0));
            // read recordBean.flagIcon == null ? 8 : 0
            flagIconVisibility = ((isFlagIconNull) ? (8) : (0));
            // read recordBean.bottomRightDrawable != null ? 0 : 8
            calorieVisibility = ((recordBeanBottomRightDrawableNonNull) ? (0) : (8));
            // read recordBean.bottomLeftDrawable == null ? 8 : 0
            durationVisibility = ((isBottomLeftDrawableNull) ? (8) : (0));
        }
        // Here 8 is View.GONE and 0 is View.VISIBLE. For example, a null flagIcon gives
        // flagIconVisibility 8, so the flag icon leaves the layout, while a non-null
        // bottomRightDrawable gives calorieVisibility 0. The race type label is tested only for
        // null, so an empty label still shows.
        if ((dirtyFlags & 0x6L) != 0) {

            // Passes the icon URL and the item drawable together, plus the literal 5, to the
            // shared round-image helper.
            com.elmetra.corelab.utils.CommonBindUtilKt.setRoundImg(this.imgIcon, recordBeanIconUrl, recordBeanItemIcon, 5);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView2, recordBeanFlagIcon);
            this.mboundView2.setVisibility(flagIconVisibility);
            // Each bottom text takes its drawable, text and visibility from the matching bean
            // slot: right to calorie, left to duration and center to rate.
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.txtCalorie, recordBeanBottomRightDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtCalorie, recordBeanBottomRightLabel);
            this.txtCalorie.setVisibility(calorieVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.txtDuration, recordBeanBottomLeftDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtDuration, recordBeanBottomLeftLabel);
            this.txtDuration.setVisibility(durationVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtRaceType, recordBeanTitleRightLabel);
            this.txtRaceType.setVisibility(raceTypeVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.txtRate, recordBeanBottomCenterDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtRate, recordBeanBottomCenterLabel);
            this.txtRate.setVisibility(rateVisibility);
            // Title and top label have no visibility rule and are always written, even when null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtTitle, recordBeanFormatTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtTopLabel, recordBeanFormatTopText);
        }
        // Only the initial-bind bit reaches this block, so the listeners and the title stroke
        // width are applied once per invalidateAll and not on each bean change.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback8);
            this.mboundView2.setOnClickListener(mCallback9);
            com.elmetra.corelab.AdaptersKt.setTextStrokeWidth(this.txtTitle, 1.0f);
        }
    }
    // callback impls
    private final android.view.View.OnClickListener mCallback8;
    private final android.view.View.OnClickListener mCallback9;

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // recordBean
                com.elmetra.record.other.list.bean.RecordBindToItemBean recordBean = mRecordBean;
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                com.elmetra.record.other.list.ui.OnRecordListEventHandler handler = mHandler;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {

                    // Source 1 is the whole row.
                    handler.onItemClicked(recordBean);


                }
                break;
            }
            case 2: {
                // recordBean
                com.elmetra.record.other.list.bean.RecordBindToItemBean recordBean = mRecordBean;
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                com.elmetra.record.other.list.ui.OnRecordListEventHandler handler = mHandler;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {

                    // Source 2 is the flag icon, which is hidden whenever the bean has no flag
                    // icon.
                    handler.onFlagIconClicked(recordBean);


                }
                break;
            }
        }
    }
}
