/*
 * Connects the sport-card header views to their four variables by recording changes in a bit mask
 * and updating only the affected views when executeBindings runs. Each setter stores its value,
 * sets one bit (handler 0x1, action 0x2, drawable 0x4, title 0x8) and asks for a rebind.
 * invalidateAll sets 0x10, and every mask in executeBindings includes that bit, so a full pass
 * touches every view. Clicks on txtAction come back through mCallback10 and read the handler and
 * action as they are at click time.
 */
package com.elmetra.record.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elmetra.record.BR;
import com.elmetra.record.R;

public class HeaderSportCardBindingImpl extends HeaderSportCardBinding implements com.elmetra.record.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * One click listener serves every bind pass. It is built with this object as its Listener and
     * source id 1, so clicks return through _internalCallbackOnClick.
     */
    private final android.view.View.OnClickListener mCallback10;

    public HeaderSportCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns three views: index 0 is the root LinearLayout, 1 the title text and
        // 2 the action text, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private HeaderSportCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.layoutHeader.setTag(null);
        this.txtAction.setTag(null);
        this.txtTitle.setTag(null);
        setRootTag(root);
        mCallback10 = new com.elmetra.record.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones starting mask with 0x10, so the first pass binds every view and
        // installs the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
        if (BR.handler == variableId) {
            setHandler((com.elmetra.record.OnActionClickHandler) variable);
        }
        else if (BR.action == variableId) {
            setAction((java.lang.CharSequence) variable);
        }
        else if (BR.drawable == variableId) {
            setDrawable((android.graphics.drawable.Drawable) variable);
        }
        else if (BR.title == variableId) {
            setTitle((java.lang.CharSequence) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.elmetra.record.OnActionClickHandler Handler) {
        // A handler change sets bit 0x1, but no mask in executeBindings tests that bit. The new
        // handler still takes effect because the click callback reads mHandler when the click
        // happens.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    @Override
    public void setAction(@Nullable java.lang.CharSequence Action) {
        this.mAction = Action;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.action);
        super.requestRebind();
    }
    @Override
    public void setDrawable(@Nullable android.graphics.drawable.Drawable Drawable) {
        this.mDrawable = Drawable;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.drawable);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable java.lang.CharSequence Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the mask under the lock. A setter called while the views are being
        // updated then sets bits for a later pass, and its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.elmetra.record.OnActionClickHandler Handler = mHandler;
        java.lang.CharSequence action = mAction;
        android.graphics.drawable.Drawable drawable = mDrawable;
        java.lang.CharSequence title = mTitle;

        float txtActionPaddingEndR1DimenMoodPadding = 0;

        // Runs when the action or a full rebind is pending (0x12 = 0x02 | 0x10) and chooses the
        // end padding. A null action gets the mood_padding dimension and any non-null action gets
        // 0; for example, action "See all" gives padding 0.
        if ((dirtyFlags & 0x12L) != 0) {
            // read action == null ? txtAction.getResources().getDimension(R.dimen.mood_padding) : 0
            boolean ActionJavaLangNullNull = false;
            // read action == null
            ActionJavaLangNullNull = (action) == (null);
            if((dirtyFlags & 0x12L) != 0) {
                if(ActionJavaLangNullNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read action == null ? txtAction.getResources().getDimension(R.dimen.mood_padding) : 0
                txtActionPaddingEndR1DimenMoodPadding = ((ActionJavaLangNullNull) ? (txtAction.getResources().getDimension(R.dimen.mood_padding)) : (0));
        }

        if ((dirtyFlags & 0x12L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtAction, action);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingEnd(this.txtAction, txtActionPaddingEndR1DimenMoodPadding);
        }
        // Only a full invalidation (0x10) reaches this block, so the click listener and the 0.5
        // stroke width on the title are applied there and not on every variable change.
        if ((dirtyFlags & 0x10L) != 0) {
            this.txtAction.setOnClickListener(mCallback10);
            com.elmetra.corelab.AdaptersKt.setTextStrokeWidth(this.txtTitle, 0.5f);
        }
        // 0x14 is the drawable bit 0x04 or a full rebind; the drawable is placed at the start of
        // the action text.
        if ((dirtyFlags & 0x14L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.txtAction, drawable);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtTitle, title);
        }
    }

    /**
     * sourceId is not read. With a null handler the click does nothing; otherwise the handler
     * receives the action as a String, so action "Details" arrives as "Details".
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // Handler != null
        boolean HandlerJavaLangObjectNull = false;
        // Handler
        com.elmetra.record.OnActionClickHandler Handler = mHandler;
        // action as a string, "null" when action is null
        java.lang.String actionToString = null;
        // action
        java.lang.CharSequence action = mAction;



        // Handler != null
        HandlerJavaLangObjectNull = (Handler) != (null);
        if (HandlerJavaLangObjectNull) {


            actionToString = ("" + action);

            Handler.onActionClicked(actionToString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
