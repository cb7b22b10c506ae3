/*
 * Generated data-binding implementation of the simple title bar: a Toolbar and five text views
 * driven by 17 bindable values. Each setter stores its value, sets one dirty bit and requests a
 * rebind. executeBindings takes and clears all the bits at once, then touches only the views whose
 * own bit or the full-rebind bit is set. Nothing is observed, so views change only through the
 * setters or setVariable.
 */
package com.elmetra.corelab.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.elmetra.corelab.BR;

public class TitleBarSimpleBindingImpl extends TitleBarSimpleBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Every named view carries expressions, so none needs a separate id slot.
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * mapBindings walks the root and fills a 6-slot array with the tagged views. There are no
     * include or id-only views to map.
     */
    public TitleBarSimpleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private TitleBarSimpleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots: 0 the Toolbar root, 1/2 the left actions, 3 the title, 4/5 the right actions.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.Toolbar) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        // mapBindings has already found these views by their tags, so the tags are cleared and
        // left free for other use.
        this.titleBar.setTag(null);
        this.txtActionLeft1.setTag(null);
        this.txtActionLeft2.setTag(null);
        this.txtActionRight1.setTag(null);
        this.txtActionRight2.setTag(null);
        this.txtTitle.setTag(null);
        // Links the root view to this binding so data-binding lookups on the root can find it.
        setRootTag(root);
        // Forces the first pass to bind every view, so unset visibilities hide their views from
        // the start.
        invalidateAll();
    }

    /**
     * Replaces any pending per-variable bits with the single full-rebind bit. Every mask in
     * executeBindings includes that bit.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One dirty bit per variable in declaration order (0x1 leftAction1Visible ..
                // 0x10000L fitsSystemWindows), 0x20000L full rebind.
                mDirtyFlags = 0x20000L;
        }
        requestRebind();
    }

    /**
     * Reports pending work until executeBindings has consumed the flags; there are no child
     * bindings to ask.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic entry point keyed by BR id. A value of the wrong type throws ClassCastException,
     * while null passes every cast. An id this layout does not declare returns false and changes
     * nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.leftAction1Visible == variableId) {
            setLeftAction1Visible((java.lang.Integer) variable);
        }
        else if (BR.leftAction2Visible == variableId) {
            setLeftAction2Visible((java.lang.Integer) variable);
        }
        else if (BR.titleVisible == variableId) {
            setTitleVisible((java.lang.Integer) variable);
        }
        else if (BR.rightAction1Visible == variableId) {
            setRightAction1Visible((java.lang.Integer) variable);
        }
        else if (BR.rightAction2Visible == variableId) {
            setRightAction2Visible((java.lang.Integer) variable);
        }
        else if (BR.background == variableId) {
            setBackground((android.graphics.drawable.Drawable) variable);
        }
        else if (BR.iconLeftAction1 == variableId) {
            setIconLeftAction1((android.graphics.drawable.Drawable) variable);
        }
        else if (BR.textLeftAction1 == variableId) {
            setTextLeftAction1((java.lang.String) variable);
        }
        else if (BR.iconLeftAction2 == variableId) {
            setIconLeftAction2((android.graphics.drawable.Drawable) variable);
        }
        else if (BR.textLeftAction2 == variableId) {
            setTextLeftAction2((java.lang.String) variable);
        }
        else if (BR.iconRightAction1 == variableId) {
            setIconRightAction1((android.graphics.drawable.Drawable) variable);
        }
        else if (BR.textRightAction1 == variableId) {
            setTextRightAction1((java.lang.String) variable);
        }
        else if (BR.iconRightAction2 == variableId) {
            setIconRightAction2((android.graphics.drawable.Drawable) variable);
        }
        else if (BR.textRightAction2 == variableId) {
            setTextRightAction2((java.lang.String) variable);
        }
        else if (BR.title == variableId) {
            setTitle((java.lang.CharSequence) variable);
        }
        else if (BR.titleColor == variableId) {
            setTitleColor((java.lang.Integer) variable);
        }
        else if (BR.fitsSystemWindows == variableId) {
            setFitsSystemWindows((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The value is written before its bit, so the pass that clears the bit reads the new value.
     * notifyPropertyChanged informs observers of the binding itself. requestRebind only schedules
     * executeBindings, so several setters in a row collapse into one pass.
     */
    @Override
    public void setLeftAction1Visible(@Nullable java.lang.Integer LeftAction1Visible) {
        this.mLeftAction1Visible = LeftAction1Visible;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.leftAction1Visible);
        super.requestRebind();
    }
    /**
     * Bit 0x2 drives txtActionLeft2's visibility; null hides it.
     */
    @Override
    public void setLeftAction2Visible(@Nullable java.lang.Integer LeftAction2Visible) {
        this.mLeftAction2Visible = LeftAction2Visible;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.leftAction2Visible);
        super.requestRebind();
    }
    /**
     * Bit 0x4 drives txtTitle's visibility; null hides it.
     */
    @Override
    public void setTitleVisible(@Nullable java.lang.Integer TitleVisible) {
        this.mTitleVisible = TitleVisible;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.titleVisible);
        super.requestRebind();
    }
    /**
     * Bit 0x8 drives txtActionRight1's visibility; null hides it.
     */
    @Override
    public void setRightAction1Visible(@Nullable java.lang.Integer RightAction1Visible) {
        this.mRightAction1Visible = RightAction1Visible;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.rightAction1Visible);
        super.requestRebind();
    }
    /**
     * Bit 0x10 drives txtActionRight2's visibility; null hides it.
     */
    @Override
    public void setRightAction2Visible(@Nullable java.lang.Integer RightAction2Visible) {
        this.mRightAction2Visible = RightAction2Visible;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.rightAction2Visible);
        super.requestRebind();
    }
    /**
     * Bit 0x20 drives the Toolbar's background.
     */
    @Override
    public void setBackground(@Nullable android.graphics.drawable.Drawable Background) {
        this.mBackground = Background;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.background);
        super.requestRebind();
    }
    /**
     * Bit 0x40 drives txtActionLeft1's start drawable.
     */
    @Override
    public void setIconLeftAction1(@Nullable android.graphics.drawable.Drawable IconLeftAction1) {
        this.mIconLeftAction1 = IconLeftAction1;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.iconLeftAction1);
        super.requestRebind();
    }
    /**
     * Bit 0x80 drives txtActionLeft1's text.
     */
    @Override
    public void setTextLeftAction1(@Nullable java.lang.String TextLeftAction1) {
        this.mTextLeftAction1 = TextLeftAction1;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.textLeftAction1);
        super.requestRebind();
    }
    /**
     * Bit 0x100 drives txtActionLeft2's start drawable.
     */
    @Override
    public void setIconLeftAction2(@Nullable android.graphics.drawable.Drawable IconLeftAction2) {
        this.mIconLeftAction2 = IconLeftAction2;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.iconLeftAction2);
        super.requestRebind();
    }
    /**
     * Bit 0x200 drives txtActionLeft2's text.
     */
    @Override
    public void setTextLeftAction2(@Nullable java.lang.String TextLeftAction2) {
        this.mTextLeftAction2 = TextLeftAction2;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.textLeftAction2);
        super.requestRebind();
    }
    /**
     * Bit 0x400 drives txtActionRight1's start drawable.
     */
    @Override
    public void setIconRightAction1(@Nullable android.graphics.drawable.Drawable IconRightAction1) {
        this.mIconRightAction1 = IconRightAction1;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.iconRightAction1);
        super.requestRebind();
    }
    /**
     * Bit 0x800 drives txtActionRight1's text.
     */
    @Override
    public void setTextRightAction1(@Nullable java.lang.String TextRightAction1) {
        this.mTextRightAction1 = TextRightAction1;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(BR.textRightAction1);
        super.requestRebind();
    }
    /**
     * Bit 0x1000 drives txtActionRight2's start drawable.
     */
    @Override
    public void setIconRightAction2(@Nullable android.graphics.drawable.Drawable IconRightAction2) {
        this.mIconRightAction2 = IconRightAction2;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(BR.iconRightAction2);
        super.requestRebind();
    }
    /**
     * Bit 0x2000 drives txtActionRight2's text.
     */
    @Override
    public void setTextRightAction2(@Nullable java.lang.String TextRightAction2) {
        this.mTextRightAction2 = TextRightAction2;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(BR.textRightAction2);
        super.requestRebind();
    }
    /**
     * Bit 0x4000 drives txtTitle's text. It takes a CharSequence, so spanned text keeps its
     * styling.
     */
    @Override
    public void setTitle(@Nullable java.lang.CharSequence Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }
    /**
     * Bit 0x8000 drives txtTitle's colour. The value is a colour int passed to setTextColor, not a
     * resource id.
     */
    @Override
    public void setTitleColor(@Nullable java.lang.Integer TitleColor) {
        this.mTitleColor = TitleColor;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(BR.titleColor);
        super.requestRebind();
    }
    /**
     * Bit 0x10000 drives the Toolbar's fitsSystemWindows.
     */
    @Override
    public void setFitsSystemWindows(@Nullable java.lang.Boolean FitsSystemWindows) {
        this.mFitsSystemWindows = FitsSystemWindows;
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(BR.fitsSystemWindows);
        super.requestRebind();
    }

    /**
     * No observable fields or LiveData are bound, so there is never a field change to react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Every value is computed before any view is touched. Each mask pairs one variable's bit with
     * the full-rebind bit 0x20000.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a setter racing with this pass leaves its bit
        // for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read after the flags are cleared, so a value newer than its bit is at worst
        // applied again on the next pass.
        java.lang.Integer leftAction1Visible = mLeftAction1Visible;
        java.lang.Integer leftAction2Visible = mLeftAction2Visible;
        java.lang.Integer titleVisible = mTitleVisible;
        java.lang.Integer rightAction1Visible = mRightAction1Visible;
        java.lang.Integer rightAction2Visible = mRightAction2Visible;
        android.graphics.drawable.Drawable background = mBackground;
        android.graphics.drawable.Drawable iconLeftAction1 = mIconLeftAction1;
        java.lang.String textLeftAction1 = mTextLeftAction1;
        android.graphics.drawable.Drawable iconLeftAction2 = mIconLeftAction2;
        java.lang.String textLeftAction2 = mTextLeftAction2;
        android.graphics.drawable.Drawable iconRightAction1 = mIconRightAction1;
        java.lang.String textRightAction1 = mTextRightAction1;
        android.graphics.drawable.Drawable iconRightAction2 = mIconRightAction2;
        java.lang.String textRightAction2 = mTextRightAction2;
        java.lang.CharSequence title = mTitle;
        java.lang.Integer titleColor = mTitleColor;
        java.lang.Boolean fitsSystemWindows = mFitsSystemWindows;
        // These zeros (View.VISIBLE) reach a view only when the matching bit is set, and in that
        // case they have already been overwritten.
        int leftAction1VisibleGone = 0;
        int leftAction2VisibleGone = 0;
        int titleVisibleGone = 0;
        int rightAction1VisibleGone = 0;
        int rightAction2VisibleGone = 0;
        boolean safeUnboxFitsSystemWindows = false;

        // An unset visibility (null) hides its view, so a page shows only the actions it sets.
        if ((dirtyFlags & 0x20001L) != 0) {
            // read leftAction1Visible != null ? leftAction1Visible : View.GONE
            leftAction1VisibleGone = ((leftAction1Visible) != (null)) ? (androidx.databinding.ViewDataBinding.safeUnbox(leftAction1Visible)) : (android.view.View.GONE);
        }
        // For example, leftAction2Visible = View.INVISIBLE is applied as INVISIBLE, while null
        // becomes GONE.
        if ((dirtyFlags & 0x20002L) != 0) {
            // read leftAction2Visible != null ? leftAction2Visible : View.GONE
            leftAction2VisibleGone = ((leftAction2Visible) != (null)) ? (androidx.databinding.ViewDataBinding.safeUnbox(leftAction2Visible)) : (android.view.View.GONE);
        }
        if ((dirtyFlags & 0x20004L) != 0) {
            // read titleVisible != null ? titleVisible : View.GONE
            titleVisibleGone = ((titleVisible) != (null)) ? (androidx.databinding.ViewDataBinding.safeUnbox(titleVisible)) : (android.view.View.GONE);
        }
        if ((dirtyFlags & 0x20008L) != 0) {
            // read rightAction1Visible != null ? rightAction1Visible : View.GONE
            rightAction1VisibleGone = ((rightAction1Visible) != (null)) ? (androidx.databinding.ViewDataBinding.safeUnbox(rightAction1Visible)) : (android.view.View.GONE);
        }
        if ((dirtyFlags & 0x20010L) != 0) {
            // read rightAction2Visible != null ? rightAction2Visible : View.GONE
            rightAction2VisibleGone = ((rightAction2Visible) != (null)) ? (androidx.databinding.ViewDataBinding.safeUnbox(rightAction2Visible)) : (android.view.View.GONE);
        }
        // Mask 0x30000 is bit 0x10000 plus the full-rebind bit. safeUnbox turns a null Boolean
        // into false, so an unset value applies false on a full rebind.
        if ((dirtyFlags & 0x30000L) != 0) {
            // read androidx.databinding.ViewDataBinding.safeUnbox(fitsSystemWindows)
            safeUnboxFitsSystemWindows = androidx.databinding.ViewDataBinding.safeUnbox(fitsSystemWindows);
        }
        // On a full rebind an unset background passes null to the adapter as well.
        if ((dirtyFlags & 0x20020L) != 0) {
            ViewBindingAdapter.setBackground(this.titleBar, background);
        }
        if ((dirtyFlags & 0x30000L) != 0) {
            this.titleBar.setFitsSystemWindows(safeUnboxFitsSystemWindows);
        }
        // Each visibility computed above is applied under the same mask that computed it.
        if ((dirtyFlags & 0x20001L) != 0) {
            this.txtActionLeft1.setVisibility(leftAction1VisibleGone);
        }
        if ((dirtyFlags & 0x20002L) != 0) {
            this.txtActionLeft2.setVisibility(leftAction2VisibleGone);
        }
        if ((dirtyFlags & 0x20004L) != 0) {
            this.txtTitle.setVisibility(titleVisibleGone);
        }
        if ((dirtyFlags & 0x20008L) != 0) {
            this.txtActionRight1.setVisibility(rightAction1VisibleGone);
        }
        if ((dirtyFlags & 0x20010L) != 0) {
            this.txtActionRight2.setVisibility(rightAction2VisibleGone);
        }
        // The icon goes into the start compound drawable slot, which is left in left-to-right
        // layouts.
        if ((dirtyFlags & 0x20040L) != 0) {
            TextViewBindingAdapter.setDrawableStart(this.txtActionLeft1, iconLeftAction1);
        }
        if ((dirtyFlags & 0x20080L) != 0) {
            // TextViewBindingAdapter.setText skips the call when the content has not changed,
            // which avoids needless relayout.
            TextViewBindingAdapter.setText(this.txtActionLeft1, textLeftAction1);
        }
        if ((dirtyFlags & 0x20100L) != 0) {
            TextViewBindingAdapter.setDrawableStart(this.txtActionLeft2, iconLeftAction2);
        }
        if ((dirtyFlags & 0x20200L) != 0) {
            TextViewBindingAdapter.setText(this.txtActionLeft2, textLeftAction2);
        }
        if ((dirtyFlags & 0x20400L) != 0) {
            TextViewBindingAdapter.setDrawableStart(this.txtActionRight1, iconRightAction1);
        }
        if ((dirtyFlags & 0x20800L) != 0) {
            TextViewBindingAdapter.setText(this.txtActionRight1, textRightAction1);
        }
        if ((dirtyFlags & 0x21000L) != 0) {
            TextViewBindingAdapter.setDrawableStart(this.txtActionRight2, iconRightAction2);
        }
        if ((dirtyFlags & 0x22000L) != 0) {
            TextViewBindingAdapter.setText(this.txtActionRight2, textRightAction2);
        }
        if ((dirtyFlags & 0x24000L) != 0) {
            // Same adapter as the action texts, so an unchanged title is not set again.
            TextViewBindingAdapter.setText(this.txtTitle, title);
        }
        // An unset title colour (null) leaves the layout's own text colour in place.
        if ((dirtyFlags & 0x28000L) != 0) {
            if ((titleColor) != (null)) {
                this.txtTitle.setTextColor(androidx.databinding.ViewDataBinding.safeUnbox(titleColor));
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
