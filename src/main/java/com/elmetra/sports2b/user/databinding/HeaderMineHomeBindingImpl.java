/*
 * Keeps a bit mask of which bound values have changed and pushes only those values into the header
 * views. Each setter stores its value, sets its bit in mDirtyFlags, notifies observers and
 * requests a rebind. executeBindings later takes and clears the mask in one step, then updates
 * each view whose mask contains a set bit. Five click listeners call back into
 * _internalCallbackOnClick with a source number, and that method forwards to the current handler.
 * Every read and write of the mask happens under synchronized(this), so setters can run while a
 * binding pass is in progress.
 */
package com.elmetra.sports2b.user.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elmetra.sports2b.user.BR;
import com.elmetra.sports2b.user.R;
import com.elmetra.sports2b.user.generated.callback.OnClickListener;

public class HeaderMineHomeBindingImpl extends HeaderMineHomeBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id go to fixed slots of the bindings array: content to slot 10 and
        // btnUpdateUserInfo to slot 11.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content, 10);
        sViewsWithIds.put(R.id.btnUpdateUserInfo, 11);
    }
    /**
     * Replaced by invalidateAll in the constructor. Bit meanings: 0x1 myScore, 0x2 userName, 0x4
     * userAvatar, 0x8 clubName, 0x10 handler, 0x20 phone, 0x40 teamName, 0x80 hasProductScore,
     * 0x100 full refresh.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Unnamed view at slot 4; in this class its only use is as a click target for the score area.
     */
    @NonNull
    private final android.view.View myScoreView;
    /**
     * Each listener carries a source number that _internalCallbackOnClick switches on: 1 avatar, 2
     * name, 3 myScoreView, 4 bgScore, 5 btnScore.
     */
    @Nullable
    private final android.view.View.OnClickListener mBtnScoreListener;
    @Nullable
    private final android.view.View.OnClickListener mMyScoreListener;
    @Nullable
    private final android.view.View.OnClickListener mAvatarListener;
    @Nullable
    private final android.view.View.OnClickListener mBgScoreListener;
    @Nullable
    private final android.view.View.OnClickListener mNameListener;

    public HeaderMineHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and fills a 12-slot array, one slot per view the layout
        // refers to, with the root at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private HeaderMineHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.elmetra.corelab.view.CommonShapeButton) bindings[7]
            , (com.elmetra.corelab.view.CommonShapeButton) bindings[9]
            , (android.widget.ImageButton) bindings[11]
            , (com.elmetra.corelab.view.ShapeConstraintLayout) bindings[10]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the tags that were used while mapping, so the views carry no leftover mapping
        // tag.
        this.bgScore.setTag(null);
        this.btnScore.setTag(null);
        this.imgAvatar.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.myScoreView = (android.view.View) bindings[4];
        this.myScoreView.setTag(null);
        this.txtClubName.setTag(null);
        this.txtMyScore.setTag(null);
        this.txtName.setTag(null);
        this.txtPhone.setTag(null);
        this.txtTeamFullName.setTag(null);
        // Attaches this binding to the root view, so a later bind on the same view finds it and
        // does not map the tree again.
        setRootTag(root);
        // The listeners are built once here and attached only on a full refresh (bit 0x100),
        // because they never change afterwards.
        mBtnScoreListener = new OnClickListener(this, 5);
        mMyScoreListener = new OnClickListener(this, 3);
        mAvatarListener = new OnClickListener(this, 1);
        mBgScoreListener = new OnClickListener(this, 4);
        mNameListener = new OnClickListener(this, 2);
        // Makes the first executeBindings pass fill every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every view mask in executeBindings contains 0x100, so setting this bit alone
                // refreshes every view.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for an id this layout does not declare. A value of the wrong type throws
        // ClassCastException at the cast.
        if (BR.myScore == variableId) {
            setMyScore((java.lang.CharSequence) variable);
        }
        else if (BR.userName == variableId) {
            setUserName((java.lang.String) variable);
        }
        else if (BR.userAvatar == variableId) {
            setUserAvatar((java.lang.String) variable);
        }
        else if (BR.clubName == variableId) {
            setClubName((java.lang.String) variable);
        }
        else if (BR.handler == variableId) {
            setHandler((com.elmetra.sports2b.user.home.OnMineHeaderEventHandler) variable);
        }
        else if (BR.phone == variableId) {
            setPhone((java.lang.String) variable);
        }
        else if (BR.teamName == variableId) {
            setTeamName((java.lang.String) variable);
        }
        else if (BR.hasProductScore == variableId) {
            setHasProductScore((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMyScore(@Nullable java.lang.CharSequence MyScore) {
        this.mMyScore = MyScore;
        synchronized(this) {
            // Bit 0x1 selects only txtMyScore. For example, calling setMyScore and then
            // setUserName before a pass leaves mask 0x3, which refreshes txtMyScore and txtName
            // only.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.myScore);
        super.requestRebind();
    }
    public void setUserName(@Nullable java.lang.String UserName) {
        this.mUserName = UserName;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.userName);
        super.requestRebind();
    }
    public void setUserAvatar(@Nullable java.lang.String UserAvatar) {
        this.mUserAvatar = UserAvatar;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.userAvatar);
        super.requestRebind();
    }
    public void setClubName(@Nullable java.lang.String ClubName) {
        this.mClubName = ClubName;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.clubName);
        super.requestRebind();
    }
    public void setHandler(@Nullable com.elmetra.sports2b.user.home.OnMineHeaderEventHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // No view mask contains bit 0x10. The handler is read at click time, so changing it
            // needs no view update.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    public void setPhone(@Nullable java.lang.String Phone) {
        this.mPhone = Phone;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.phone);
        super.requestRebind();
    }
    public void setTeamName(@Nullable java.lang.String TeamName) {
        this.mTeamName = TeamName;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.teamName);
        super.requestRebind();
    }
    public void setHasProductScore(@Nullable java.lang.Boolean HasProductScore) {
        this.mHasProductScore = HasProductScore;
        synchronized(this) {
            // Bit 0x80 drives the btnScore label through mask 0x180.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.hasProductScore);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the mask together means a setter that runs after this point
            // sets a fresh bit and schedules another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence myScore = mMyScore;
        java.lang.String userName = mUserName;
        java.lang.String userAvatar = mUserAvatar;
        java.lang.String clubName = mClubName;
        com.elmetra.sports2b.user.home.OnMineHeaderEventHandler handler = mHandler;
        java.lang.String phone = mPhone;
        boolean phoneTxtEmpty = false;
        java.lang.String teamName = mTeamName;
        java.lang.CharSequence txtBtnScoreValue = null;
        java.lang.Boolean hasProductScore = mHasProductScore;

        // Runs on a phone change or a full refresh. For example, a null or "" phone gives false,
        // and "123" gives true.
        if ((dirtyFlags & 0x120L) != 0) {
            // true when a phone number is present
            phoneTxtEmpty = !TextUtils.isEmpty(phone);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            // safeUnbox turns a null Boolean into false, so an unset value selects the second
            // label.
            boolean hasProductScoreValue = ViewDataBinding.safeUnbox(hasProductScore);
            dirtyFlags |= hasProductScoreValue ? 0x400L : 0x200L;
            // Picks one of two fixed labels: the first when hasProductScore is true, the second
            // otherwise.
            txtBtnScoreValue = hasProductScoreValue ? "兑好礼" : "去看看";
        }
        if ((dirtyFlags & 0x100L) != 0) {
            this.bgScore.setOnClickListener(mBgScoreListener);
            this.btnScore.setOnClickListener(mBtnScoreListener);
            this.imgAvatar.setOnClickListener(mAvatarListener);
            this.myScoreView.setOnClickListener(mMyScoreListener);
            this.txtName.setOnClickListener(mNameListener);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnScore, txtBtnScoreValue);
        }
        if ((dirtyFlags & 0x104L) != 0) {
            // Reloads only when the avatar value changes (bit 0x4) or on a full refresh, and
            // passes the icon_avatar_default drawable along with the value.
            com.elmetra.corelab.utils.CommonBindUtilKt.setCircleImg(this.imgAvatar, userAvatar, getDrawableFromResource(imgAvatar, R.drawable.icon_avatar_default), 0, 0);
        }
        if ((dirtyFlags & 0x108L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtClubName, clubName);
        }
        if ((dirtyFlags & 0x101L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtMyScore, myScore);
        }
        if ((dirtyFlags & 0x102L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtName, userName);
        }
        if ((dirtyFlags & 0x120L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtPhone, phone);
            // Text and visibility share the 0x120 mask, so they always update together; an empty
            // or null phone passes false as the visibility flag.
            com.elmetra.corelab.utils.CommonBindUtilKt.setVisible(this.txtPhone, phoneTxtEmpty, false);
        }
        if ((dirtyFlags & 0x140L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtTeamFullName, teamName);
        }
    }

    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // local copy so the check and the call see the same handler
        boolean handlerJavaLangObjectNull = false;
        com.elmetra.sports2b.user.home.OnMineHeaderEventHandler handler = mHandler;

        // With no handler set, every click is ignored.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {
            switch(sourceId) {
                // The avatar (1) and the name (2) lead to the same user info update call.
                case 1: {
                    handler.onBtnUpdateUserInfoClicked();
                    break;
                }
                case 2: {
                    handler.onBtnUpdateUserInfoClicked();
                    break;
                }
                // Sources 3, 4 and 5 are the score area, its background and the score button; all
                // three lead to the same score call.
                case 3: {
                    handler.onBtnMyScoreClicked();
                    break;
                }
                case 4: {
                    handler.onBtnMyScoreClicked();
                    break;
                }
                case 5: {
                    handler.onBtnMyScoreClicked();
                    break;
                }
            }
        }
    }
}
