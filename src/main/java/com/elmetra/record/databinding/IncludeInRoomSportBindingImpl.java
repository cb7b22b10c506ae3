/*
 * Copies a RecordDetailToHeader's title, user name, start time and avatar URL into four views that
 * carry no ids of their own. setHeader and invalidateAll each record a bit in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the object's lock and,
 * if either bit is set, reads the header and pushes the values into the views. The root layout and
 * panelData are only looked up here, never filled.
 */
package com.elmetra.record.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elmetra.record.BR;
import com.elmetra.record.R;

public class IncludeInRoomSportBindingImpl extends IncludeInRoomSportBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts; panelData is the only view located by id, and it lands in slot 5.
        // Slots 0 to 4 hold the root and the four bound views, as the constructor's casts show.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.panelData, 5);
    }
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    public IncludeInRoomSportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree into an array of 6 slots, which the private
        // constructor then casts by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private IncludeInRoomSportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            );
        // The tags were only needed to locate the views, so each is cleared once its view has been
        // captured.
        this.layoutHeaderInRoom.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        // invalidateAll runs last so that the first binding pass fills every view even before any
        // header is set.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so the field's all-ones initial value is replaced by
                // the invalidate bit 0x2 alone. The 0x3 mask in executeBindings still matches that
                // bit.
                mDirtyFlags = 0x2L;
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
        // Only the header variable id is accepted. Any other id returns false, telling the caller
        // this layout has no such variable.
        if (BR.header == variableId) {
            setHeader((com.elmetra.record.other.detail.viewmodel.RecordDetailToHeader) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHeader(@Nullable com.elmetra.record.other.detail.viewmodel.RecordDetailToHeader Header) {
        this.mHeader = Header;
        synchronized(this) {
            // The bit is set under the same lock that executeBindings uses to take and clear the
            // flags, so a concurrent pass cannot lose it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.header);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed field exists and no change ever needs
        // handling.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared together. A setHeader arriving after this point sets a
        // fresh bit and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.elmetra.record.other.detail.viewmodel.RecordDetailToHeader header = mHeader;
        String headerStartTime = null;
        android.graphics.drawable.Drawable headerUserAvatarUrlRecordIconAvatarDefault = null;
        String headerUserName = null;
        String headerUserAvatarUrl = null;
        java.lang.CharSequence headerTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null header leaves all four strings null. The text views are then cleared and
                // the avatar call receives a null URL together with the default drawable.
                if (header != null) {
                    // read header.startTime
                    headerStartTime = header.getStartTime();
                    // read header.title
                    headerTitle = header.getTitle();
                    // read header.userName
                    headerUserName = header.getUserName();
                    // read header.userAvatarUrl
                    headerUserAvatarUrl = header.getUserAvatarUrl();
                }


                // read getDrawableFromResource(mboundView2,R.drawable.icon_avatar_default)
                headerUserAvatarUrlRecordIconAvatarDefault = getDrawableFromResource(mboundView2, R.drawable.icon_avatar_default);
        }
        // Both blocks use the same 0x3 mask, so a header change or an invalidate alone refreshes
        // all four views together.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, headerTitle);
            com.elmetra.corelab.utils.CommonBindUtilKt.setCircleImg(this.mboundView2, headerUserAvatarUrl, headerUserAvatarUrlRecordIconAvatarDefault, 0, 0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, headerUserName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, headerStartTime);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): header
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
