/*
 * Declares the binding for one course row of item_home_sport_course: the cover ImageView and the
 * name and description TextViews as final fields, plus the courseBean and handler variables. The
 * static inflate and bind factories all return the concrete subclass through
 * R.layout.item_home_sport_course. The setters are abstract, so that subclass decides how the bean
 * and handler reach the views. The getters return only the last value set, whether or not it has
 * been bound yet.
 */
package com.elmetra.training.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elmetra.training.R;
import com.elmetra.training.home.CourseBean;
import com.elmetra.training.home.OnCourseEventHandler;

/**
 * Base for a course row of the sport home: cover image, name and description views, and the
 * course and handler variables; the subclass does the binding.
 */
public abstract class ItemHomeSportCourseBinding extends ViewDataBinding {
  /**
   * The field name comes from the view id in the layout, so renaming one means renaming the other.
   */
  @NonNull
  public final ImageView imgCourseConvert;

  @NonNull
  public final TextView txtCourseDes;

  @NonNull
  public final TextView txtCourseName;

  @Bindable
  protected CourseBean mCourseBean;

  @Bindable
  protected OnCourseEventHandler mHandler;

  /**
   * The views come in field-name order: cover image, description, name.
   */
  protected ItemHomeSportCourseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgCourseConvert, TextView txtCourseDes, TextView txtCourseName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgCourseConvert = imgCourseConvert;
    this.txtCourseDes = txtCourseDes;
    this.txtCourseName = txtCourseName;
  }

  public abstract void setCourseBean(@Nullable CourseBean CourseBean);

  @Nullable
  public CourseBean getCourseBean() {
    return mCourseBean;
  }

  public abstract void setHandler(@Nullable OnCourseEventHandler Handler);

  @Nullable
  public OnCourseEventHandler getHandler() {
    return mHandler;
  }

  @NonNull
  public static ItemHomeSportCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the row is added to root at once; the binding returned is the same
    // either way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomeSportCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemHomeSportCourseBinding>inflateInternal(inflater, R.layout.item_home_sport_course, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHomeSportCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomeSportCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the row gets no layout params from a container until it is added to
    // one.
    return ViewDataBinding.<ItemHomeSportCourseBinding>inflateInternal(inflater, R.layout.item_home_sport_course, null, false, component);
  }

  public static ItemHomeSportCourseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomeSportCourseBinding bind(@NonNull View view, @Nullable Object component) {
    // The view has to be the root of an item_home_sport_course layout.
    return (ItemHomeSportCourseBinding)bind(component, view, R.layout.item_home_sport_course);
  }
}
