/*
 * Binds one row of the Mine list from a MineHomeItem: title and start drawable go to the key text,
 * value to the value text, and showRedDot to the dot's visibility. Row clicks go through a
 * numbered OnClickListener back to this object. setItem and invalidateAll only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock and touches only the views that the bits cover. The click listener is attached only on a
 * full rebind, while item data is rewritten whenever either bit is set.
 */
package com.elmetra.sports2b.user.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elmetra.sports2b.user.BR;
import com.elmetra.sports2b.user.R;

/**
 * Fills one Mine row from a MineHomeItem: title with its start icon, value text and the red dot.
 * A click on the row runs the item's clickRunnable. Bits: 0x1 item, 0x2 full rebind.
 */
public class ItemMineHomeBindingImpl extends ItemMineHomeBinding implements com.elmetra.sports2b.user.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has no included layouts, so mapBindings creates no sub-bindings.
        sIncludes = null;
        // The root is slot 0 through its layout tag; the three row views are found by id, in the
        // layout's order: 1 key, 2 red dot, 3 value.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.txtItemKey, 1);
        sViewsWithIds.put(R.id.txtRedDot, 2);
        sViewsWithIds.put(R.id.txtItemValue, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ItemMineHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root at 0 plus the three views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemMineHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields matches onFieldChange always returning false. Slots are
        // passed in the superclass's parameter order: key (1), value (3), then red dot (2).
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (com.elmetra.corelab.view.UnreadCountTextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Ties the root view to this binding once the views have been found.
        setRootTag(root);
        // listeners
        mCallback1 = new com.elmetra.sports2b.user.generated.callback.OnClickListener(this, 1);
        // The first bind is a full one, so it also attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR: 0x2 is the full-rebind bit, and the 0x3 tests
                // in executeBindings include it, so item data is bound as well.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as a pending bind, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.item is accepted. Any other id returns false, and a value that is not a
        // MineHomeItem throws ClassCastException.
        if (BR.item == variableId) {
            setItem((com.elmetra.sports2b.user.home.MineHomeItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Setting the same item again also rebinds it, which is how a changed showRedDot reaches the
     * view after notifyItemChanged.
     */
    public void setItem(@Nullable com.elmetra.sports2b.user.home.MineHomeItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // OR keeps a full-rebind bit that is still pending, so setting the item never
            // downgrades a full bind to an item-only one.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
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
            dirtyFlags = mDirtyFlags;
            // The bits are taken and cleared in one locked step. A setItem that runs during
            // binding sets fresh bits and schedules another pass instead of being lost.
            mDirtyFlags = 0;
        }
        java.lang.CharSequence itemTitle = null;
        java.lang.CharSequence itemValue = null;
        android.graphics.drawable.Drawable itemStartDrawable = null;
        java.lang.Boolean itemShowRedDot = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxItemShowRedDot = false;
        com.elmetra.sports2b.user.home.MineHomeItem item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item, title, value, drawable and showRedDot all stay null, so the
                // views are cleared.
                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.value
                    itemValue = item.getValue();
                    // read item.startDrawable
                    itemStartDrawable = item.getStartDrawable();
                    // read item.showRedDot
                    itemShowRedDot = item.getShowRedDot();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(item.showRedDot)
                androidxDatabindingViewDataBindingSafeUnboxItemShowRedDot = androidx.databinding.ViewDataBinding.safeUnbox(itemShowRedDot);
        }
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {
            // api target 1

            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.txtItemKey, itemStartDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtItemKey, itemTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtItemValue, itemValue);
            // The dot's visibility follows the unboxed showRedDot value from above.
            com.elmetra.corelab.utils.CommonBindUtilKt.setVisible(this.txtRedDot, androidxDatabindingViewDataBindingSafeUnboxItemShowRedDot, false);
        }
    }
    // Listener Stub Implementations
    // callback impls
    /**
     * The item is read at click time, so a row always runs the action of the item bound last. With
     * no item the click is dropped.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item.clickRunnable
        java.lang.Runnable itemClickRunnable = null;
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item
        com.elmetra.sports2b.user.home.MineHomeItem item = mItem;
        // item.clickRunnable != null
        boolean itemClickRunnableJavaLangObjectNull = false;



        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {


            // A null clickRunnable also makes the click a no-op. sourceId is ignored because this
            // row has only one click source.
            itemClickRunnable = item.getClickRunnable();

            itemClickRunnableJavaLangObjectNull = (itemClickRunnable) != (null);
            if (itemClickRunnableJavaLangObjectNull) {


                itemClickRunnable.run();
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
