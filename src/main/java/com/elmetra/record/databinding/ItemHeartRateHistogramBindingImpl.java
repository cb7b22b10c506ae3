/*
 * Turns the zone map into six lines of text, one per fixed key, written to txtZone1 to txtZone6.
 * setList stores the map, sets bit 0x1 and requests a rebind. executeBindings takes and clears the
 * flags under the instance lock, looks up each key, and builds a line only when both the map and
 * that key's triple are present. Each line joins the triple's parts with two spaces and ends in a
 * percent sign.
 */
package com.elmetra.record.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elmetra.record.BR;
import com.elmetra.record.R;

/**
 * Binds the six heart-rate zone rows from list; a zone missing from list leaves its row empty.
 */
public class ItemHeartRateHistogramBindingImpl extends ItemHeartRateHistogramBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemHeartRateHistogramBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the LinearLayout root at 0 and the zone views at 1 to 6, all found by their
        // binding tags since no ids are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemHeartRateHistogramBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txtZone1.setTag(null);
        this.txtZone2.setTag(null);
        this.txtZone3.setTag(null);
        this.txtZone4.setTag(null);
        this.txtZone5.setTag(null);
        this.txtZone6.setTag(null);
        setRootTag(root);
        // The full-rebind bit alone makes the first pass run before any setList, and with a null
        // map every row starts empty.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 list, 0x2 full rebind.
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
        // Any id other than list returns false; a value that is not a Map throws
        // ClassCastException.
        boolean variableSet = true;
        if (BR.list == variableId) {
            setList((java.util.Map<java.lang.String, kotlin.Triple<java.lang.String, java.lang.Integer, java.lang.String>>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setList(@Nullable java.util.Map<java.lang.String, kotlin.Triple<java.lang.String, java.lang.Integer, java.lang.String>> List) {
        this.mList = List;
        synchronized(this) {
            // Setting the same map instance again still marks it dirty, which is how edits made
            // inside the map get shown.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.list);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The map is not observed, so changes inside it never schedule a pass on their own.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing the flags under the lock before reading mList means a setList arriving
            // during this pass sets a new bit and gets its own pass.
            mDirtyFlags = 0;
        }
        java.util.Map<java.lang.String, kotlin.Triple<java.lang.String, java.lang.Integer, java.lang.String>> list = mList;
        java.lang.String zone1Text = null;
        java.lang.String zone2Text = null;
        java.lang.String zone3Text = null;
        java.lang.String zone4Text = null;
        java.lang.String zone5Text = null;
        java.lang.String zone6Text = null;

        // Mask 0x3 is the list bit 0x1 or the full-rebind bit 0x2; either one recomputes all six
        // lines, since one map feeds them all.
        if ((dirtyFlags & 0x3L) != 0) {

                // read list["平静心率"]
                kotlin.Triple<java.lang.String, java.lang.Integer, java.lang.String> listZone1 = list != null ? list.get("平静心率") : null;
                // A null map or a missing first key leaves zone1Text null. Example: a triple with
                // first "A", second 25 and third "5:30" yields "A  5:30  25%"; a null element is
                // printed as the text null, as string concatenation does.
                if (listZone1 != null) {
                    // read list["平静心率"].first + "  " + list["平静心率"].third + "  " + list["平静心率"].second + "%"
                    zone1Text = listZone1.getFirst() + "  " + listZone1.getThird() + "  " + listZone1.getSecond() + "%";
                }
                // read list["热身心率"]
                kotlin.Triple<java.lang.String, java.lang.Integer, java.lang.String> listZone2 = list != null ? list.get("热身心率") : null;
                // The other five zones repeat the same lookup and format with their own key, which
                // must match the map's key exactly, or that row stays empty.
                if (listZone2 != null) {
                    // read list["热身心率"].first + "  " + list["热身心率"].third + "  " + list["热身心率"].second + "%"
                    zone2Text = listZone2.getFirst() + "  " + listZone2.getThird() + "  " + listZone2.getSecond() + "%";
                }
                // read list["有氧燃脂"]
                kotlin.Triple<java.lang.String, java.lang.Integer, java.lang.String> listZone3 = list != null ? list.get("有氧燃脂") : null;
                if (listZone3 != null) {
                    // read list["有氧燃脂"].first + "  " + list["有氧燃脂"].third + "  " + list["有氧燃脂"].second + "%"
                    zone3Text = listZone3.getFirst() + "  " + listZone3.getThird() + "  " + listZone3.getSecond() + "%";
                }
                // read list["有氧耐力"]
                kotlin.Triple<java.lang.String, java.lang.Integer, java.lang.String> listZone4 = list != null ? list.get("有氧耐力") : null;
                if (listZone4 != null) {
                    // read list["有氧耐力"].first + "  " + list["有氧耐力"].third + "  " + list["有氧耐力"].second + "%"
                    zone4Text = listZone4.getFirst() + "  " + listZone4.getThird() + "  " + listZone4.getSecond() + "%";
                }
                // read list["无氧耐力"]
                kotlin.Triple<java.lang.String, java.lang.Integer, java.lang.String> listZone5 = list != null ? list.get("无氧耐力") : null;
                if (listZone5 != null) {
                    // read list["无氧耐力"].first + "  " + list["无氧耐力"].third + "  " + list["无氧耐力"].second + "%"
                    zone5Text = listZone5.getFirst() + "  " + listZone5.getThird() + "  " + listZone5.getSecond() + "%";
                }
                // read list["极限心率"]
                kotlin.Triple<java.lang.String, java.lang.Integer, java.lang.String> listZone6 = list != null ? list.get("极限心率") : null;
                if (listZone6 != null) {
                    // read list["极限心率"].first + "  " + list["极限心率"].third + "  " + list["极限心率"].second + "%"
                    zone6Text = listZone6.getFirst() + "  " + listZone6.getThird() + "  " + listZone6.getSecond() + "%";
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtZone1, zone1Text);
            // All six views are written under the same 0x3 test, so a new map refreshes every row,
            // and a key absent from it clears that row instead of keeping old text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtZone2, zone2Text);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtZone3, zone3Text);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtZone4, zone4Text);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtZone5, zone5Text);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtZone6, zone6Text);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
