/*
 * Keeps three dial layout choices in step with the DeviceProfileBean's dialLayout value. Each
 * choice pairs an image with a text view, and the choice whose number (1, 2 or 3) equals
 * dialLayout is marked as current. Setting the bean, or a dialLayout change reported by the
 * observed bean, sets bits in mDirtyFlags and requests a rebind. executeBindings then derives the
 * enabled state, label text and background drawable for all three choices and writes them in one
 * pass. The constructor maps seven views, clears their tags and invalidates so that the first pass
 * runs.
 */
package com.elmetra.devices.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.elmetra.devices.BR;
import com.elmetra.devices.R;

public class FragmentWearLayoutBindingImpl extends FragmentWearLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    @Nullable
    private static final SparseIntArray sViewsWithIds =
            null;

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentWearLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Of the seven slots, the root ConstraintLayout is at 0 and img1, txt1, img2, txt2, img3
        // and txt3 fill 1 to 6, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7 , sIncludes, sViewsWithIds));
    }
    private FragmentWearLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        this.img1.setTag(null);
        this.img2.setTag(null);
        this.img3.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txt1.setTag(null);
        this.txt2.setTag(null);
        this.txt3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces pending bits with 0x4, which falls inside the 0x7 mask that
                // executeBindings tests, so the next pass refreshes all six views.
                mDirtyFlags = 0x4L;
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
        if (BR.profileBean == variableId) {
            setProfileBean((com.elmetra.devices.bean.DeviceProfileBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProfileBean(@Nullable com.elmetra.devices.bean.DeviceProfileBean ProfileBean) {
        // Moves observation to the new bean under local field 0, so its dialLayout changes reach
        // onChangeProfileBean.
        updateRegistration(0, ProfileBean);
        this.mProfileBean = ProfileBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.profileBean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProfileBean((com.elmetra.devices.bean.DeviceProfileBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProfileBean(com.elmetra.devices.bean.DeviceProfileBean ProfileBean, int fieldId) {
        // Only _all and dialLayout changes mark the binding dirty. Returning false for any other
        // property avoids a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.dialLayout) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and clear under the lock, so bits set by a change during this pass stay for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.elmetra.devices.bean.DeviceProfileBean profileBean = mProfileBean;
        int profileBeanDialLayout = 0;
        boolean txt1Enabled = false;
        boolean txt2Enabled = false;
        boolean txt3Enabled = false;
        String txt1Text = null;
        String txt2Text = null;
        String txt3Text = null;
        Drawable img1Background = null;
        Drawable img2Background = null;
        Drawable img3Background = null;

        if ((dirtyFlags & 0x7L) != 0) {
                // With a null bean dialLayout stays 0, so all three choices end up enabled, with
                // the enabled background and the non-matching label.
                if (profileBean != null) {
                    // read ProfileBean.dialLayout
                    profileBeanDialLayout = profileBean.getDialLayout();
                }
                // the dial layout currently in use is shown disabled
                txt1Enabled = profileBeanDialLayout != 1;
                // For example, dialLayout 3 makes txt1Enabled and txt2Enabled true and txt3Enabled
                // false, so only the third choice shows as disabled. A value outside 1 to 3 leaves
                // all three enabled.
                txt2Enabled = profileBeanDialLayout != 2;
                txt3Enabled = profileBeanDialLayout != 3;

                dirtyFlags |= profileBeanDialLayout == 2 ? 0x4000L : 0x2000L;
                dirtyFlags |= txt2Enabled ? 0x100L : 0x80L;
                dirtyFlags |= profileBeanDialLayout == 3 ? 0x40L : 0x20L;
                dirtyFlags |= profileBeanDialLayout == 1 ? 0x10L : 0x8L;
                dirtyFlags |= txt1Enabled ? 0x400L : 0x200L;
                dirtyFlags |= txt3Enabled ? 0x1000L : 0x800L;

                // Each text view gets one label string when its number equals dialLayout and a
                // different one otherwise. For example, dialLayout 2 gives txt2 the matching label
                // and txt1 and txt3 the other.
                txt2Text = profileBeanDialLayout == 2 ? "\u5f53\u524d\u4f7f\u7528" : "\u4f7f\u7528";
                // Backgrounds follow the enabled flags rather than dialLayout directly. Enabled
                // choices get bg_wear_layout_image_enabled and the current one gets
                // bg_wear_layout_image_disenabled, each resolved against its target view.
                img2Background = getDrawableFromResource(img2, txt2Enabled ? R.drawable.bg_wear_layout_image_enabled : R.drawable.bg_wear_layout_image_disenabled);
                txt3Text = profileBeanDialLayout == 3 ? "\u5f53\u524d\u4f7f\u7528" : "\u4f7f\u7528";
                txt1Text = profileBeanDialLayout == 1 ? "\u5f53\u524d\u4f7f\u7528" : "\u4f7f\u7528";
                img1Background = getDrawableFromResource(img1, txt1Enabled ? R.drawable.bg_wear_layout_image_enabled : R.drawable.bg_wear_layout_image_disenabled);
                img3Background = getDrawableFromResource(img3, txt3Enabled ? R.drawable.bg_wear_layout_image_enabled : R.drawable.bg_wear_layout_image_disenabled);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // All nine properties are written together whenever any of the three low bits is set.
            // A single dialLayout change therefore updates every choice, not only the old and new
            // ones.
            ViewBindingAdapter.setBackground(this.img1, img1Background);
            ViewBindingAdapter.setBackground(this.img2, img2Background);
            ViewBindingAdapter.setBackground(this.img3, img3Background);
            this.txt1.setEnabled(txt1Enabled);
            TextViewBindingAdapter.setText(this.txt1, txt1Text);
            this.txt2.setEnabled(txt2Enabled);
            TextViewBindingAdapter.setText(this.txt2, txt2Text);
            this.txt3.setEnabled(txt3Enabled);
            TextViewBindingAdapter.setText(this.txt3, txt3Text);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): profileBean
        flag 1 (0x2L): profileBean.dialLayout
    flag mapping end*/
}
