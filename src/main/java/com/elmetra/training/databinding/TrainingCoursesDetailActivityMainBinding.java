/*
 * Gives typed access to the views of the training course detail layout and holds its view model.
 * The static inflate methods build the view tree from that layout, and bind attaches to a tree
 * already inflated from it. Both return a concrete subclass that supplies setViewModel and the
 * update logic. Callers set the view model after inflating; the subclass then copies its data into
 * the named view fields.
 */
package com.elmetra.training.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elmetra.corelab.view.CommonShapeButton;
import com.elmetra.corelab.view.ItalicNormalTextView;
import com.elmetra.training.R;
import com.elmetra.training.activity.TrainingCoursesDetailVM;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public abstract class TrainingCoursesDetailActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final TextView calorieUnitTv;

  @NonNull
  public final ItalicNormalTextView calorieValueTv;

  @NonNull
  public final CollapsingToolbarLayout collapsing;

  @NonNull
  public final ProgressBar downloadPb;

  @NonNull
  public final CommonShapeButton joinBtn;

  @NonNull
  public final TextView levelUnitTv;

  @NonNull
  public final TextView levelValueTv;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View mask;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView startBtn;

  @NonNull
  public final TextView timeUnitTv;

  @NonNull
  public final ItalicNormalTextView timeValueTv;

  @NonNull
  public final Toolbar toolbar;

  @Bindable
  protected TrainingCoursesDetailVM mViewModel;

  /**
   * Receives every view already found and cast by the subclass. The local field count tells the
   * base class how many observable sources the subclass may register.
   */
  protected TrainingCoursesDetailActivityMainBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appbar, ImageView bg, ConstraintLayout bottomLayout,
      TextView calorieUnitTv, ItalicNormalTextView calorieValueTv,
      CollapsingToolbarLayout collapsing, ProgressBar downloadPb, CommonShapeButton joinBtn,
      TextView levelUnitTv, TextView levelValueTv, View line1, View line2, View mask,
      ProgressBar progressBar, RecyclerView recyclerView, TextView startBtn, TextView timeUnitTv,
      ItalicNormalTextView timeValueTv, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.bg = bg;
    this.bottomLayout = bottomLayout;
    this.calorieUnitTv = calorieUnitTv;
    this.calorieValueTv = calorieValueTv;
    this.collapsing = collapsing;
    this.downloadPb = downloadPb;
    this.joinBtn = joinBtn;
    this.levelUnitTv = levelUnitTv;
    this.levelValueTv = levelValueTv;
    this.line1 = line1;
    this.line2 = line2;
    this.mask = mask;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.startBtn = startBtn;
    this.timeUnitTv = timeUnitTv;
    this.timeValueTv = timeValueTv;
    this.toolbar = toolbar;
  }

  /**
   * Implementations store the model, mark it changed and schedule a rebind. Null is accepted, and
   * the bound texts and image then receive null.
   */
  public abstract void setViewModel(@Nullable TrainingCoursesDetailVM viewModel);

  @Nullable
  public TrainingCoursesDetailVM getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component. With attachToRoot false, the parent only supplies layout
   * parameters, and the caller must add the returned root view itself.
   */
  @NonNull
  public static TrainingCoursesDetailActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TrainingCoursesDetailActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here or in the parentless form below, inflating the detail
    // layout resource.
    return ViewDataBinding.<TrainingCoursesDetailActivityMainBinding>inflateInternal(inflater, R.layout.training_courses_detail_activity_main, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root stays unattached and gets no parent layout parameters.
   */
  @NonNull
  public static TrainingCoursesDetailActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TrainingCoursesDetailActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TrainingCoursesDetailActivityMainBinding>inflateInternal(inflater, R.layout.training_courses_detail_activity_main, null, false, component);
  }

  /**
   * For a view tree already inflated from the detail layout, using the default component.
   */
  public static TrainingCoursesDetailActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TrainingCoursesDetailActivityMainBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view's layout resource maps to this binding type.
    return (TrainingCoursesDetailActivityMainBinding)bind(component, view, R.layout.training_courses_detail_activity_main);
  }
}
