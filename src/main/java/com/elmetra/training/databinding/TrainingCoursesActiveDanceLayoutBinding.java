/*
 * Exposes the four views of training_courses_active_dance_layout as final fields: the danceActive
 * button, the danceLayout frame, a DanceResponseView and a DanceSurfaceView. It has no bindable
 * variables. The constructor only stores the views that a subclass passes in. The static inflate
 * and bind overloads create or attach the binding, and those without a component forward to
 * deprecated overloads with DataBindingUtil's default component.
 */
package com.elmetra.training.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elmetra.corelab.view.CommonShapeButton;
import com.elmetra.training.R;
import com.elmetra.training.view.DanceResponseView;
import com.elmetra.training.view.DanceSurfaceView;

public abstract class TrainingCoursesActiveDanceLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CommonShapeButton danceActive;

  @NonNull
  public final FrameLayout danceLayout;

  @NonNull
  public final DanceResponseView danceResponse;

  @NonNull
  public final DanceSurfaceView danceSurface;

  protected TrainingCoursesActiveDanceLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CommonShapeButton danceActive, FrameLayout danceLayout,
      DanceResponseView danceResponse, DanceSurfaceView danceSurface) {
    super(_bindingComponent, _root, _localFieldCount);
    this.danceActive = danceActive;
    this.danceLayout = danceLayout;
    this.danceResponse = danceResponse;
    this.danceSurface = danceSurface;
  }

  @NonNull
  public static TrainingCoursesActiveDanceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TrainingCoursesActiveDanceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates training_courses_active_dance_layout for the given root; attachToRoot decides
    // whether the result is added to it.
    return ViewDataBinding.<TrainingCoursesActiveDanceLayoutBinding>inflateInternal(inflater, R.layout.training_courses_active_dance_layout, root, attachToRoot, component);
  }

  @NonNull
  public static TrainingCoursesActiveDanceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TrainingCoursesActiveDanceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the root view in a
    // hierarchy.
    return ViewDataBinding.<TrainingCoursesActiveDanceLayoutBinding>inflateInternal(inflater, R.layout.training_courses_active_dance_layout, null, false, component);
  }

  public static TrainingCoursesActiveDanceLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TrainingCoursesActiveDanceLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // bind receives the training_courses_active_dance_layout id, and its result is cast to this
    // binding type.
    return (TrainingCoursesActiveDanceLayoutBinding)bind(component, view, R.layout.training_courses_active_dance_layout);
  }
}
