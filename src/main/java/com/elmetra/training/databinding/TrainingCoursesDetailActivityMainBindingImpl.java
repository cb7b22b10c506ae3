/*
 * Keeps the detail screen's views in step with a TrainingCoursesDetailVM. The model's showContent
 * LiveData drives the visibility of the app bar, recycler view and progress bar. Its coursesData
 * LiveData fills the header image, the calorie, level and time texts and the collapsing title.
 * Setters and LiveData callbacks only set bits in mDirtyFlags and request a rebind;
 * executeBindings later takes those bits and rebuilds only the groups whose inputs changed, using
 * the bit meanings listed in the flag mapping at the end of the class.
 */
package com.elmetra.training.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elmetra.training.BR;
import com.elmetra.training.R;

public class TrainingCoursesDetailActivityMainBindingImpl extends TrainingCoursesDetailActivityMainBinding  {

    /**
     * The layout has no included layouts, so this stays null.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps views that have ids but no binding expression to bindings-array slots 9 to 19. Slots 0
     * to 8 hold the root and the eight views written by executeBindings.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mask, 9);
        sViewsWithIds.put(R.id.timeUnitTv, 10);
        sViewsWithIds.put(R.id.line1, 11);
        sViewsWithIds.put(R.id.levelUnitTv, 12);
        sViewsWithIds.put(R.id.line2, 13);
        sViewsWithIds.put(R.id.calorieUnitTv, 14);
        sViewsWithIds.put(R.id.joinBtn, 15);
        sViewsWithIds.put(R.id.toolbar, 16);
        sViewsWithIds.put(R.id.bottomLayout, 17);
        sViewsWithIds.put(R.id.startBtn, 18);
        sViewsWithIds.put(R.id.downloadPb, 19);
    }
    /**
     * Slot 0 of the bindings array, kept so its tag can be cleared.
     */
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public TrainingCoursesDetailActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills a 20-slot array, one slot for each view in the
        // layout that the binding tracks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private TrainingCoursesDetailActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves local observable slots 0 and 1 for the showContent and coursesData
        // LiveData registered in executeBindings. Each cast must match the view type found at that
        // slot in the layout.
        super(bindingComponent, root, 2
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (android.widget.TextView) bindings[14]
            , (com.elmetra.corelab.view.ItalicNormalTextView) bindings[6]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[2]
            , (android.widget.ProgressBar) bindings[19]
            , (com.elmetra.corelab.view.CommonShapeButton) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[9]
            , (android.widget.ProgressBar) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[10]
            , (com.elmetra.corelab.view.ItalicNormalTextView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[16]
            );
        // Clears the tags that marked the bound views for mapBindings, so no binding markers
        // remain on the views.
        this.appbar.setTag(null);
        this.bg.setTag(null);
        this.calorieValueTv.setTag(null);
        this.collapsing.setTag(null);
        this.levelValueTv.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar.setTag(null);
        this.recyclerView.setTag(null);
        this.timeValueTv.setTag(null);
        // Links this binding to the root view, so a later bind or lookup on the same view returns
        // this instance.
        setRootTag(root);
        // Schedules the first full binding pass.
        invalidateAll();
    }

    /**
     * Bit 0x8 falls inside both masks, 0xd and 0xe, tested in executeBindings, so the next pass
     * recomputes every value. Plain assignment also replaces the all-ones starting value of
     * mDirtyFlags.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is still waiting for executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic entry point keyed by BR id. It returns false for any id other than viewModel, so the
     * caller can tell this layout has no such variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.elmetra.training.activity.TrainingCoursesDetailVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x4 is part of both 0xd and 0xe. A new model, including null, therefore rereads both
     * LiveData fields and moves the observers onto the new model's objects.
     */
    public void setViewModel(@Nullable com.elmetra.training.activity.TrainingCoursesDetailVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Called when a registered observable reports a change; localFieldId is the slot that was
     * passed to updateLiveDataRegistration. Returning true tells the base class that a rebind is
     * needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowContent((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelCoursesData((androidx.lifecycle.MutableLiveData<com.elmetra.training.model.TrainingCoursesDetail>) object, fieldId);
        }
        return false;
    }
    /**
     * LiveData changes arrive with BR._all, and only those set bit 0x1, so the next pass reruns
     * only the visibility group.
     */
    private boolean onChangeViewModelShowContent(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Works the same way for coursesData, setting bit 0x2 so only the image and text group reruns.
     */
    private boolean onChangeViewModelCoursesData(androidx.lifecycle.MutableLiveData<com.elmetra.training.model.TrainingCoursesDetail> ViewModelCoursesData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes the pending bits and clears them under the lock. A change that arrives during this
        // pass sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelShowContent = null;
        java.lang.Boolean viewModelShowContentGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelShowContentGetValue = false;
        boolean viewModelShowContentGetValueBoolean = false;
        androidx.lifecycle.MutableLiveData<com.elmetra.training.model.TrainingCoursesDetail> viewModelCoursesData = null;
        java.lang.String trainingTime = null;
        com.elmetra.training.activity.TrainingCoursesDetailVM viewModel = mViewModel;
        java.lang.String baseCaseelementviewModelCoursesDataTrainingTime = null;
        java.lang.String level = null;
        com.elmetra.training.model.TrainingCoursesDetail viewModelCoursesDataGetValue = null;
        java.lang.String detailImageUrl = null;
        java.lang.String name = null;
        java.lang.String trainingCalorie = null;
        java.lang.String baseCaseelementviewModelCoursesDataLevel = null;
        java.lang.String baseCaseelementviewModelCoursesDataName = null;
        java.lang.String baseCaseelementviewModelCoursesDataTrainingCalorie = null;
        java.lang.String baseCaseelementviewModelCoursesDataDetailImageUrl = null;

        // 0xf is the union of the two group masks below; when no bit is set, nothing is read or
        // written.
        if ((dirtyFlags & 0xfL) != 0) {
            // Visibility group, run for showContent (0x1), viewModel (0x4) or a full invalidate
            // (0x8). Example: a showContent change sets only 0x1, so 0x1 & 0xd is nonzero while
            // 0x1 & 0xe is zero, and the texts are left untouched.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.showContent
                    viewModelShowContent = viewModel.getShowContent();
                }
                // Registers or replaces the observer in slot 0. Passing null when there is no
                // model drops the old registration.
                updateLiveDataRegistration(0, viewModelShowContent);


                if (viewModelShowContent != null) {
                    // read viewModel.showContent.getValue()
                    viewModelShowContentGetValue = viewModelShowContent.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showContent.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelShowContentGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowContentGetValue);
                // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showContent.getValue())
                viewModelShowContentGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(!androidxDatabindingViewDataBindingSafeUnboxViewModelShowContentGetValue);
            }
            // Content group, run for coursesData (0x2), viewModel (0x4) or a full invalidate
            // (0x8).
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.coursesData
                        viewModelCoursesData = viewModel.getCoursesData();
                    }
                    // Slot 1 observer, moved or dropped the same way as slot 0.
                    updateLiveDataRegistration(1, viewModelCoursesData);


                    if (viewModelCoursesData != null) {
                        // read viewModel.coursesData.getValue()
                        viewModelCoursesDataGetValue = viewModelCoursesData.getValue();
                    }


                    // With no course value, all five strings stay null and the views below receive
                    // null.
                    if (viewModelCoursesDataGetValue != null) {
                        // read viewModel.coursesData.getValue().trainingTime
                        baseCaseelementviewModelCoursesDataTrainingTime = viewModelCoursesDataGetValue.getTrainingTime();
                        // read viewModel.coursesData.getValue().level
                        baseCaseelementviewModelCoursesDataLevel = viewModelCoursesDataGetValue.getLevel();
                        // read viewModel.coursesData.getValue().detail_image_url
                        baseCaseelementviewModelCoursesDataDetailImageUrl = viewModelCoursesDataGetValue.getDetail_image_url();
                        // read viewModel.coursesData.getValue().name
                        baseCaseelementviewModelCoursesDataName = viewModelCoursesDataGetValue.getName();
                        // read viewModel.coursesData.getValue().trainingCalorie
                        baseCaseelementviewModelCoursesDataTrainingCalorie = viewModelCoursesDataGetValue.getTrainingCalorie();
                    }
                trainingTime = baseCaseelementviewModelCoursesDataTrainingTime;
                level = baseCaseelementviewModelCoursesDataLevel;
                detailImageUrl = baseCaseelementviewModelCoursesDataDetailImageUrl;
                name = baseCaseelementviewModelCoursesDataName;
                trainingCalorie = baseCaseelementviewModelCoursesDataTrainingCalorie;
            }
        }
        // safeUnbox turns a missing model, a missing LiveData or a null value into false, so the
        // app bar and recycler view get false and the progress bar gets true. With showContent
        // true, the three are reversed.
        if ((dirtyFlags & 0xdL) != 0) {

            com.elmetra.corelab.utils.CommonBindUtilKt.setVisible(this.appbar, androidxDatabindingViewDataBindingSafeUnboxViewModelShowContentGetValue, false);
            com.elmetra.corelab.utils.CommonBindUtilKt.setVisible(this.progressBar, viewModelShowContentGetValueBoolean, false);
            com.elmetra.corelab.utils.CommonBindUtilKt.setVisible(this.recyclerView, androidxDatabindingViewDataBindingSafeUnboxViewModelShowContentGetValue, false);
        }
        // The image is loaded from detailImageUrl with null as its drawable argument, the three
        // texts come from the course fields, and the collapsing toolbar shows the course name as
        // its title.
        if ((dirtyFlags & 0xeL) != 0) {

            com.elmetra.corelab.utils.CommonBindUtilKt.setNormalImg(this.bg, detailImageUrl, (android.graphics.drawable.Drawable)null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.calorieValueTv, trainingCalorie);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.levelValueTv, level);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeValueTv, trainingTime);
            this.collapsing.setTitle(name);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showContent
        flag 1 (0x2L): viewModel.coursesData
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
