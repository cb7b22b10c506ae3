/*
 * Binds one home-screen course item. It copies the name, cover URL, description, download flag and
 * last-time text of a CourseBean into the row's views, and it sends a tap on the root layout to an
 * OnCourseEventHandler. Each setter stores its variable, sets a bit in mDirtyFlags and requests a
 * rebind. executeBindings later takes and clears those bits and updates only the views whose
 * inputs changed. The handler is read when a click arrives, not during binding. invalidateAll runs
 * at the end of construction and forces the one-time work of attaching the click listener and
 * setting the stroke width.
 */
package com.elmetra.training.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elmetra.training.BR;
import com.elmetra.training.R;

public class ItemHomeSportCourseBindingImpl extends ItemHomeSportCourseBinding implements com.elmetra.training.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final com.elmetra.corelab.view.CommonShapeButton mboundView3;
    @NonNull
    private final android.widget.TextView mboundView5;
    /**
     * Click listener created with source id 1; when it fires, it calls back into
     * _internalCallbackOnClick on this binding.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback6;

    public ItemHomeSportCourseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's 6 bound views into an array, and the private
        // constructor reads that array by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemHomeSportCourseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // Each bound view has its tag cleared, and setRootTag then marks the root with this
        // binding.
        this.imgCourseConvert.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (com.elmetra.corelab.view.CommonShapeButton) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.txtCourseDes.setTag(null);
        this.txtCourseName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new com.elmetra.training.generated.callback.OnClickListener(this, 1);
        // Ends construction with only bit 0x4 set, so the first executeBindings runs every block,
        // including the one-time listener and stroke-width step.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR. Bit 0x4 stands for a full rebind, and both
                // masks checked in executeBindings (0x6 and 0x4) include it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending. That includes a handler-only change (0x1), even
            // though executeBindings does no view work for it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than handler or courseBean, so the caller can tell the
        // variable is not part of this layout. An object of the wrong type fails the cast with a
        // ClassCastException.
        boolean variableSet = true;
        if (BR.handler == variableId) {
            setHandler((com.elmetra.training.home.OnCourseEventHandler) variable);
        }
        else if (BR.courseBean == variableId) {
            setCourseBean((com.elmetra.training.home.CourseBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(@Nullable com.elmetra.training.home.OnCourseEventHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x1 marks the handler. Neither mask in executeBindings includes 0x1, so this bit
            // only affects hasPendingBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    public void setCourseBean(@Nullable com.elmetra.training.home.CourseBean CourseBean) {
        this.mCourseBean = CourseBean;
        synchronized(this) {
            // Bit 0x2 marks the course bean. It falls inside the 0x6 mask, so the next pass
            // rewrites the cover, the button visibility and all three texts.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.courseBean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so a field change never marks
        // this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and zeroed under the lock. A setter that runs while views are
            // being updated therefore leaves its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String courseBeanName = null;
        com.elmetra.training.home.OnCourseEventHandler handler = mHandler;
        java.lang.CharSequence courseBeanFormatLastTime = null;
        android.graphics.drawable.Drawable androidxDatabindingAdaptersConvertersConvertColorToDrawableJav = null;
        com.elmetra.training.home.CourseBean courseBean = mCourseBean;
        java.lang.CharSequence courseBeanFormatDescription = null;
        java.lang.String courseBeanCovertUrl = null;
        boolean courseBeanDownload = false;

        // The 0x6 mask covers a bean change (0x2) or a full rebind (0x4). After setCourseBean
        // alone the flags are 0x2, and 0x2 & 0x6 = 0x2, so this block runs. After setHandler
        // alone, 0x1 & 0x6 = 0, so it is skipped.
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null bean every value keeps its default (null texts, null URL, download
                // false). The views are then cleared rather than left showing the previous course.
                if (courseBean != null) {
                    // read courseBean.name
                    courseBeanName = courseBean.getName();
                    // read courseBean.covertUrl
                    courseBeanCovertUrl = courseBean.getCovertUrl();
                    // read courseBean.formatDescription
                    courseBeanFormatDescription = courseBean.getFormatDescription();
                    // read courseBean.download
                    courseBeanDownload = courseBean.isDownload();
                    // read courseBean.formatLastTime
                    courseBeanFormatLastTime = courseBean.getFormatLastTime();
                }


                // read Converters.convertColorToDrawable(@color/rgbf2f2f2)
                androidxDatabindingAdaptersConvertersConvertColorToDrawableJav = androidx.databinding.adapters.Converters.convertColorToDrawable(getColorFromResource(imgCourseConvert, R.color.rgbf2f2f2));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The cover URL is passed with the drawable built from the rgbf2f2f2 color, even when
            // the URL is null.
            com.elmetra.corelab.utils.CommonBindUtilKt.setRoundImg(this.imgCourseConvert, courseBeanCovertUrl, androidxDatabindingAdaptersConvertersConvertColorToDrawableJav, 3);
            com.elmetra.corelab.utils.CommonBindUtilKt.setVisible(this.mboundView3, courseBeanDownload, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, courseBeanFormatLastTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtCourseDes, courseBeanFormatDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtCourseName, courseBeanName);
        }
        // Runs only on a full rebind. The click listener and the stroke width depend on no
        // variable, so they are set once instead of on every bean change.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback6);
            com.elmetra.corelab.AdaptersKt.setTextStrokeWidth(this.txtCourseName, 1.0f);
        }
    }
    /**
     * sourceId is not checked because this binding creates only one callback (id 1). The handler
     * and the bean are copied to locals first, so a setter running at the same time cannot swap
     * them between the null check and the call.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // handler
        com.elmetra.training.home.OnCourseEventHandler handler = mHandler;
        // courseBean
        com.elmetra.training.home.CourseBean courseBean = mCourseBean;
        // handler != null
        boolean handlerJavaLangObjectNull = false;



        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {




            // With no handler the tap does nothing. A null bean is still passed through to the
            // handler.
            handler.onCourseItemClicked(courseBean);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): courseBean
        flag 2 (0x4L): null
    flag mapping end*/
}
