/*
 * Wraps the competition list item layout: it holds one typed reference per view, keeps the click
 * handler and the competition being shown, and offers static factories that either inflate the
 * layout or attach to a view already inflated from it. A caller inflates or binds, then calls
 * setHandler and setCompetition. The concrete subclass records each change and requests a rebind,
 * and the views receive the new values on the next pass that ViewDataBinding runs. The getters
 * return whatever was last set, and that may be null.
 */
package com.elmetra.sports2b.activity.databinding;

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

import com.elmetra.corelab.view.CommonShapeButton;
import com.elmetra.sports2b.activity.R;
import com.elmetra.sports2b.activity.competition.CompetitionBean;
import com.elmetra.sports2b.activity.competition.OnCompetitionItemHandler;

/**
 * The view fields are final and are filled once by the constructor, so they keep pointing at the
 * same views for the life of the binding.
 */
public abstract class ItemCompetitionListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgConvert;

  @NonNull
  public final TextView txtLabel;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final CommonShapeButton txtStage;

  @NonNull
  public final TextView txtTarget;

  @NonNull
  public final TextView txtTime;

  /**
   * The handler receives clicks on the item root; when it is null, a click does nothing.
   */
  @Bindable
  protected OnCompetitionItemHandler mHandler;

  /**
   * The competition supplies every text and the image URL; when it is null, all of them are bound
   * as null.
   */
  @Bindable
  protected CompetitionBean mCompetition;

  /**
   * The subclass passes the views in the order it takes them from its mapped binding array;
   * _localFieldCount is the number of observable fields it watches.
   */
  protected ItemCompetitionListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgConvert, TextView txtLabel, TextView txtName, CommonShapeButton txtStage,
      TextView txtTarget, TextView txtTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgConvert = imgConvert;
    this.txtLabel = txtLabel;
    this.txtName = txtName;
    this.txtStage = txtStage;
    this.txtTarget = txtTarget;
    this.txtTime = txtTime;
  }

  /**
   * The implementation stores the handler, sets its dirty bit and requests a rebind.
   */
  public abstract void setHandler(@Nullable OnCompetitionItemHandler handler);

  @Nullable
  public OnCompetitionItemHandler getHandler() {
    return mHandler;
  }

  public abstract void setCompetition(@Nullable CompetitionBean competition);

  @Nullable
  public CompetitionBean getCompetition() {
    return mCompetition;
  }

  @NonNull
  public static ItemCompetitionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; the other overloads delegate the same way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCompetitionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the item layout under root; with attachToRoot false the view gets the parent's
    // layout params but is not added to it.
    return ViewDataBinding.<ItemCompetitionListBinding>inflateInternal(inflater, R.layout.item_competition_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCompetitionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCompetitionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the returned root view has no layout params
    // from a container.
    return ViewDataBinding.<ItemCompetitionListBinding>inflateInternal(inflater, R.layout.item_competition_list, null, false, component);
  }

  public static ItemCompetitionListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCompetitionListBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding for a view that was already inflated from item_competition_list and casts
    // the result to this type.
    return (ItemCompetitionListBinding)bind(component, view, R.layout.item_competition_list);
  }
}
