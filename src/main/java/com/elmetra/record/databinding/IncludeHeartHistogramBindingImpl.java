/*
 * Fills one histogram row from a Triple and an optional tint. The first value becomes the txtNum
 * text, the second the progress bar level and the third the text at index 3, and the whole row is
 * hidden when no data is set. Bits 0x1 (tint), 0x2 (data) and 0x4 (full rebind) select which parts
 * executeBindings refreshes.
 */
package com.elmetra.record.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elmetra.record.BR;

public class IncludeHeartHistogramBindingImpl extends IncludeHeartHistogramBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;

    public IncludeHeartHistogramBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four views: index 0 is the root ConstraintLayout, 1 txtNum, 2 progressBar and 3 the text
        // fed from data.third, which has no public field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private IncludeHeartHistogramBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.progressBar.setTag(null);
        this.txtNum.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting mask, so the first pass applies the data, the
                // tint and the stroke width.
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
        // Unknown ids return false; a value of the wrong type, such as a Long passed as
        // progressTint, fails at the cast with ClassCastException.
        if (BR.progressTint == variableId) {
            setProgressTint((java.lang.Integer) variable);
        }
        else if (BR.data == variableId) {
            setData((kotlin.Triple<java.lang.String, java.lang.Integer, java.lang.String>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProgressTint(@Nullable java.lang.Integer ProgressTint) {
        this.mProgressTint = ProgressTint;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.progressTint);
        super.requestRebind();
    }
    @Override
    public void setData(@Nullable kotlin.Triple<java.lang.String, java.lang.Integer, java.lang.String> Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under the lock; a setter called after this point schedules another
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer progressTint = mProgressTint;
        kotlin.Triple<java.lang.String, java.lang.Integer, java.lang.String> data = mData;
        java.lang.String dataLabel = null;
        java.lang.String dataUnit = null;

        boolean dataJavaLangObjectNull = false;
        java.lang.Integer dataValue = null;
        int dataValueJavaLangNull2 = 0;
        int dataValueBooleanTrueInt0View8 = 0;

        // 0x6 is the data bit 0x2 or a full rebind 0x4. When data is null, both texts stay null,
        // the progress falls back to 0 and the row becomes GONE. A null second value on its own
        // also gives progress 0, but the row stays visible.
        if ((dirtyFlags & 0x6L) != 0) {
            // read data != null
            dataJavaLangObjectNull = (data) != (null);
            if ((dirtyFlags & 0x6L) != 0) {
                if (dataJavaLangObjectNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


            // Example: Triple("Rest", 45, "min") gives txtNum "Rest", progress 45, third text
            // "min" and a visible root.
            if (dataJavaLangObjectNull) {

                    // read data.first
                    dataLabel = data.getFirst();
                    // read data.third
                    dataUnit = data.getThird();
                    // read data.second
                    dataValue = data.getSecond();
            }
            // read data.second != null ? data.second : 0
            dataValueJavaLangNull2 = ((dataValue) != (null)) ? (dataValue) : (0);
            // read data != null ? View.VISIBLE : View.GONE
            dataValueBooleanTrueInt0View8 = ((dataJavaLangObjectNull) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView0.setVisibility(dataValueBooleanTrueInt0View8);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, dataUnit);
            // Setting the progress to 0 for null data empties the bar instead of keeping the
            // previous value.
            this.progressBar.setProgress(dataValueJavaLangNull2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtNum, dataLabel);
        }
        // Runs only on a full rebind, so the 0.5 stroke width is applied to the third text there
        // and not on every data change.
        if ((dirtyFlags & 0x4L) != 0) {
            com.elmetra.corelab.AdaptersKt.setTextStrokeWidth(this.mboundView3, 0.5f);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // setProgressTintList exists only from API 21, so older builds skip the tint. A null
            // tint passes null and clears the tint list.
            if(getBuildSdkInt() >= 21) {
                this.progressBar.setProgressTintList((progressTint != null) ? androidx.databinding.adapters.Converters.convertColorToColorStateList(progressTint) : null);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
