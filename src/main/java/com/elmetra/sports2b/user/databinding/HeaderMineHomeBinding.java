/*
 * Declares the views and bindable values of the header_mine_home layout, plus static factories
 * that inflate the layout or wrap a view that already exists. Every factory ends in
 * inflateInternal or bind with R.layout.header_mine_home, and the library then returns the
 * concrete subclass for that layout. Each value sits in a protected m-field that its getter
 * returns directly. The setters are abstract, so the subclass decides which views to refresh when
 * a value changes. The view fields are final and assigned once in the constructor, so they stay
 * fixed for the life of the binding.
 */
package com.elmetra.sports2b.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elmetra.corelab.view.CommonShapeButton;
import com.elmetra.corelab.view.ShapeConstraintLayout;
import com.elmetra.sports2b.user.R;
import com.elmetra.sports2b.user.home.OnMineHeaderEventHandler;

public abstract class HeaderMineHomeBinding extends ViewDataBinding {
  @NonNull
  public final CommonShapeButton bgScore;

  @NonNull
  public final CommonShapeButton btnScore;

  @NonNull
  public final ImageButton btnUpdateUserInfo;

  @NonNull
  public final ShapeConstraintLayout content;

  @NonNull
  public final ImageView imgAvatar;

  @NonNull
  public final TextView txtClubName;

  @NonNull
  public final TextView txtMyScore;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtPhone;

  @NonNull
  public final TextView txtTeamFullName;

  /**
   * Nullable like every bound value here: each getter returns whatever the last setter stored,
   * which is null before any set call.
   */
  @Bindable
  protected String mClubName;

  /**
   * No view displays this value; the subclass reads it only when a header view is clicked.
   */
  @Bindable
  protected OnMineHeaderEventHandler mHandler;

  /**
   * Boxed so it can be null; the subclass unboxes null as false when it picks the score button
   * label.
   */
  @Bindable
  protected Boolean mHasProductScore;

  /**
   * Typed as CharSequence rather than String, so styled text with spans can reach the score view.
   */
  @Bindable
  protected CharSequence mMyScore;

  @Bindable
  protected String mPhone;

  @Bindable
  protected String mTeamName;

  @Bindable
  protected String mUserAvatar;

  @Bindable
  protected String mUserName;

  /**
   * _localFieldCount is the number of observable fields the binding watches; the subclass passes
   * 0.
   */
  protected HeaderMineHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonShapeButton bgScore, CommonShapeButton btnScore, ImageButton btnUpdateUserInfo,
      ShapeConstraintLayout content, ImageView imgAvatar, TextView txtClubName,
      TextView txtMyScore, TextView txtName, TextView txtPhone, TextView txtTeamFullName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgScore = bgScore;
    this.btnScore = btnScore;
    this.btnUpdateUserInfo = btnUpdateUserInfo;
    this.content = content;
    this.imgAvatar = imgAvatar;
    this.txtClubName = txtClubName;
    this.txtMyScore = txtMyScore;
    this.txtName = txtName;
    this.txtPhone = txtPhone;
    this.txtTeamFullName = txtTeamFullName;
  }

  public abstract void setClubName(@Nullable String clubName);

  @Nullable
  public String getClubName() {
    return mClubName;
  }

  public abstract void setHandler(@Nullable OnMineHeaderEventHandler handler);

  @Nullable
  public OnMineHeaderEventHandler getHandler() {
    return mHandler;
  }

  public abstract void setHasProductScore(@Nullable Boolean hasProductScore);

  @Nullable
  public Boolean getHasProductScore() {
    return mHasProductScore;
  }

  public abstract void setMyScore(@Nullable CharSequence myScore);

  @Nullable
  public CharSequence getMyScore() {
    return mMyScore;
  }

  public abstract void setPhone(@Nullable String phone);

  @Nullable
  public String getPhone() {
    return mPhone;
  }

  public abstract void setTeamName(@Nullable String teamName);

  @Nullable
  public String getTeamName() {
    return mTeamName;
  }

  public abstract void setUserAvatar(@Nullable String userAvatar);

  @Nullable
  public String getUserAvatar() {
    return mUserAvatar;
  }

  public abstract void setUserName(@Nullable String userName);

  @Nullable
  public String getUserName() {
    return mUserName;
  }

  /**
   * Uses the library's default component; root and attachToRoot behave as they do for
   * LayoutInflater.inflate.
   */
  @NonNull
  public static HeaderMineHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderMineHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HeaderMineHomeBinding>inflateInternal(inflater, R.layout.header_mine_home, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so no parent layout params apply and the caller must attach the root
   * view itself.
   */
  @NonNull
  public static HeaderMineHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderMineHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HeaderMineHomeBinding>inflateInternal(inflater, R.layout.header_mine_home, null, false, component);
  }

  /**
   * The view must be the root of a header_mine_home layout, since the lookup is keyed by that
   * layout id.
   */
  public static HeaderMineHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HeaderMineHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // bind resolves the binding for this layout id, and the cast narrows the result to this type.
    return (HeaderMineHomeBinding)bind(component, view, R.layout.header_mine_home);
  }
}
