/*
 * Binds one TeamBean to a row that holds a checkbox and a name label. A leaf team shows the
 * checkbox; any other team hides it and shows an arrow at the end of the name. setTeamBean sets
 * bit 0x2 and requests a rebind. executeBindings then reads isLeaf and the name from the bean and
 * updates the visibility, the end drawable and the text together. The position value is stored,
 * but no view uses it.
 */
package com.elmetra.sports2b.user.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elmetra.sports2b.user.BR;
import com.elmetra.sports2b.user.R;

public class ItemJoinTeamBindingImpl extends ItemJoinTeamBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Bits: 0x2 teamBean, 0x4 full refresh; the 0x6 mask in executeBindings covers both.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.TextView nameText;

    public ItemJoinTeamBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root layout at 0, the checkbox at 1 and the name text at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemJoinTeamBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[1]
            );
        this.checkbox.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (android.widget.TextView) bindings[2];
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside the 0x6 mask, so this refreshes all three view updates.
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
        if (BR.teamBean == variableId) {
            setTeamBean((com.elmetra.sports2b.user.bean.TeamBean) variable);
        }
        else if (BR.position == variableId) {
            // A null Integer is accepted; a value that is not an Integer throws
            // ClassCastException.
            setPosition((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTeamBean(@Nullable com.elmetra.sports2b.user.bean.TeamBean TeamBean) {
        this.mTeamBean = TeamBean;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.teamBean);
        super.requestRebind();
    }
    /**
     * Only stores the value: it sets no dirty bit, sends no notification and requests no rebind,
     * and executeBindings never reads it.
     */
    public void setPosition(@Nullable java.lang.Integer Position) {
        this.mPosition = Position;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean teamBeanIsLeaf = null;
        com.elmetra.sports2b.user.bean.TeamBean teamBean = mTeamBean;
        java.lang.String teamBeanName = null;
        int checkboxVISIBLECheckboxGONE = 0;
        android.graphics.drawable.Drawable nameTextAndroidDrawableRightCompatGetDrawableNameTextContextIconRightArrow = null;

        if ((dirtyFlags & 0x6L) != 0) {


            // With a null bean, isLeaf and the name both stay null, so the row shows no checkbox,
            // shows the arrow and has empty text.
            if (teamBean != null) {
                // read teamBean.isLeaf
                teamBeanIsLeaf = teamBean.isLeaf();
                // read teamBean.name
                teamBeanName = teamBean.getName();
            }

            boolean teamBeanIsLeafValue = ViewDataBinding.safeUnbox(teamBeanIsLeaf);

            if((dirtyFlags & 0x6L) != 0) {
                if(teamBeanIsLeafValue) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }

            // leaf teams show the checkbox, other teams show an arrow instead
            checkboxVISIBLECheckboxGONE = ((teamBeanIsLeafValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // Leaf rows get no end drawable; other rows load icon_right_arrow through the name
            // view.
            nameTextAndroidDrawableRightCompatGetDrawableNameTextContextIconRightArrow = ((teamBeanIsLeafValue) ? (null) : (getDrawableFromResource(nameText, R.drawable.icon_right_arrow)));
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // All three updates share the 0x6 mask, so the checkbox visibility and the arrow
            // always reflect the same isLeaf value.
            this.checkbox.setVisibility(checkboxVISIBLECheckboxGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(this.nameText, nameTextAndroidDrawableRightCompatGetDrawableNameTextContextIconRightArrow);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, teamBeanName);
        }
    }
}
