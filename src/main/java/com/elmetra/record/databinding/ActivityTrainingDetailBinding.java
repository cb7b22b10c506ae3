/*
 * Holds typed references to every id-bearing view of the training detail layout, plus the bindings
 * of its five included sections, and exposes one bindable TrainingHolder. A subclass supplies the
 * variable setter and the binding logic. Callers get an instance in one of two ways. inflate
 * builds the view tree from R.layout.activity_training_detail. bind wraps a tree already inflated
 * from that layout. Once constructed, the caller sets the holder to fill the screen's texts.
 */
package com.elmetra.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elmetra.corelab.view.CommonShapeButton;
import com.elmetra.corelab.view.ShapeConstraintLayout;
import com.elmetra.record.R;
import com.elmetra.record.training.detail.TrainingHolder;
import com.elmetra.record.widget.PaddingNestScrollView;

/**
 * Every public view field is final and assigned once in the constructor, so the references stay
 * valid for the binding's lifetime. The subclass casts each one from the array that mapBindings
 * fills.
 */
public abstract class ActivityTrainingDetailBinding extends ViewDataBinding {
  @NonNull
  public final View bgView;

  @NonNull
  public final CommonShapeButton btnTrainingAgain;

  @NonNull
  public final ShapeConstraintLayout btnUpload;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imgAction;

  @NonNull
  public final ImageView imgLeftArrow;

  @NonNull
  public final ImageView imgUpload;

  @NonNull
  public final IncludeTrainingActionsBinding layoutActions;

  @NonNull
  public final ItemSportsDataChartBinding layoutChart;

  @NonNull
  public final IncludeTrainingFeelingBinding layoutFeeling;

  @NonNull
  public final ItemHeartRateHistogramBinding layoutHistogram;

  @NonNull
  public final IncludeTrainingMoodBinding layoutMood;

  @NonNull
  public final View layoutScore;

  @NonNull
  public final RecyclerView recyclerViewEquipment;

  @NonNull
  public final PaddingNestScrollView scrollView;

  @NonNull
  public final FrameLayout titleBar;

  @NonNull
  public final TextView txtTime;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtUpload;

  /**
   * Backing field of the bindable holder. It is written through setTrainingHolder, which also
   * marks it dirty; assigning the field directly would not flag the texts for the next pass.
   */
  @Bindable
  protected TrainingHolder mTrainingHolder;

  /**
   * _localFieldCount tells the base class how many observable slots to reserve. The subclass
   * passes 5, one for each included binding.
   */
  protected ActivityTrainingDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bgView, CommonShapeButton btnTrainingAgain, ShapeConstraintLayout btnUpload, View divider1,
      View divider2, Guideline guideline, ImageView imgAction, ImageView imgLeftArrow,
      ImageView imgUpload, IncludeTrainingActionsBinding layoutActions,
      ItemSportsDataChartBinding layoutChart, IncludeTrainingFeelingBinding layoutFeeling,
      ItemHeartRateHistogramBinding layoutHistogram, IncludeTrainingMoodBinding layoutMood,
      View layoutScore, RecyclerView recyclerViewEquipment, PaddingNestScrollView scrollView,
      FrameLayout titleBar, TextView txtTime, TextView txtTitle, TextView txtUpload) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgView = bgView;
    this.btnTrainingAgain = btnTrainingAgain;
    this.btnUpload = btnUpload;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.guideline = guideline;
    this.imgAction = imgAction;
    this.imgLeftArrow = imgLeftArrow;
    this.imgUpload = imgUpload;
    this.layoutActions = layoutActions;
    // Marks each included binding as contained in this one, so its rebind requests are routed
    // through this binding. layoutScore, assigned below, is a plain view and is not registered.
    setContainedBinding(this.layoutActions);
    this.layoutChart = layoutChart;
    setContainedBinding(this.layoutChart);
    this.layoutFeeling = layoutFeeling;
    setContainedBinding(this.layoutFeeling);
    this.layoutHistogram = layoutHistogram;
    setContainedBinding(this.layoutHistogram);
    this.layoutMood = layoutMood;
    setContainedBinding(this.layoutMood);
    this.layoutScore = layoutScore;
    this.recyclerViewEquipment = recyclerViewEquipment;
    this.scrollView = scrollView;
    this.titleBar = titleBar;
    this.txtTime = txtTime;
    this.txtTitle = txtTitle;
    this.txtUpload = txtUpload;
  }

  /**
   * The subclass stores the holder, sets its dirty bit and schedules a rebind. Passing null clears
   * the five bound texts on the next pass.
   */
  public abstract void setTrainingHolder(@Nullable TrainingHolder trainingHolder);

  @Nullable
  public TrainingHolder getTrainingHolder() {
    return mTrainingHolder;
  }

  /**
   * Uses the default binding component. With attachToRoot false the returned root is not added to
   * root, but root still supplies the layout params.
   */
  @NonNull
  public static ActivityTrainingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTrainingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id and the binding type must agree, because the result is typed as this class.
    return ViewDataBinding.<ActivityTrainingDetailBinding>inflateInternal(inflater, R.layout.activity_training_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTrainingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root view gets no layout params from a container until it
    // is attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTrainingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTrainingDetailBinding>inflateInternal(inflater, R.layout.activity_training_detail, null, false, component);
  }

  /**
   * The view must come from R.layout.activity_training_detail, since the layout id passed below
   * decides which binding class is built.
   */
  public static ActivityTrainingDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTrainingDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on that layout id resolving to a subclass of this type.
    return (ActivityTrainingDetailBinding)bind(component, view, R.layout.activity_training_detail);
  }
}
