/*
 * Binds one RecordDetailToHeader value to four text views. setHeader stores the value, sets bit
 * 0x1 of mDirtyFlags and asks for a rebind. executeBindings later takes and clears the flags under
 * the lock and, if either bit is set, copies title, user name, start time and sport type into the
 * views. The constructor's invalidateAll sets bit 0x2, so the first pass runs before any header is
 * set and writes null into all four texts.
 */
package com.elmetra.record.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elmetra.record.BR;
import com.elmetra.record.R;

/**
 * Binds the outdoor record header card from header: title, user name, start time and sport type.
 * The processed card_header_panel carries ids only, so every view is found by id; the root is
 * layoutHeader. panelData and speedView get no expression.
 */
public class CardHeaderPanelBindingImpl extends CardHeaderPanelBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each id to its slot in the array built by mapBindings. Slot 0 is the root, which
        // has no entry here; the constructor takes it as layoutHeader.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.txtTitle, 1);
        sViewsWithIds.put(R.id.txtUserName, 2);
        sViewsWithIds.put(R.id.txtStartTime, 3);
        sViewsWithIds.put(R.id.txtSportType, 4);
        sViewsWithIds.put(R.id.speedView, 5);
        sViewsWithIds.put(R.id.panelData, 6);
    }
    // views
    public CardHeaderPanelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 7 covers the root plus the six ids above; a smaller count would leave no
        // slot 6 for panelData.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CardHeaderPanelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not the slot numbers: slots 6 and 5 come
        // first, then the text views from slots 4, 3, 1 and 2. The four TextView casts share a
        // type, so a swapped pair would still compile and would bind the wrong views. The 0 means
        // no observable fields are watched.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.elmetra.record.widget.SpeedColorView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.layoutHeader.setTag(null);
        setRootTag(root);
        // Schedules the first pass with bit 0x2 set, while mHeader is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are replaced here, not ORed. This loses nothing, because executeBindings tests
        // both bits together and does the same work for either one.
        synchronized(this) {
                // 0x1 header, 0x2 full rebind.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts, including the all-ones starting value of the field.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.header is accepted; any other id returns false, telling the caller the variable
        // is not part of this layout. An object of the wrong type for header throws
        // ClassCastException at the cast.
        if (BR.header == variableId) {
            setHeader((com.elmetra.record.other.detail.viewmodel.RecordDetailToHeader) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHeader(@Nullable com.elmetra.record.other.detail.viewmodel.RecordDetailToHeader Header) {
        this.mHeader = Header;
        synchronized(this) {
            // ORing keeps a pending 0x2 when header is set before the first pass. Example: flags
            // 0x2 become 0x3, and one pass handles both.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.header);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is no change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared under the lock, so a setHeader that arrives during this
        // pass sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so all four texts come from the same header even if setHeader
        // runs meanwhile.
        com.elmetra.record.other.detail.viewmodel.RecordDetailToHeader header = mHeader;
        java.lang.CharSequence headerTitle = null;
        java.lang.String headerUserName = null;
        java.lang.String headerStartTime = null;
        java.lang.String headerSportsType = null;

        // The 0x3 mask accepts either bit: a first pass (0x2) and a header change (0x1) do
        // identical work.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null header the four locals stay null, and the views below get null text.
                if (header != null) {
                    // read header.title
                    headerTitle = header.getTitle();
                    // read header.getUserName()
                    headerUserName = header.getUserName();
                    // read header.getStartTime()
                    headerStartTime = header.getStartTime();
                    // read header.getSportsType()
                    headerSportsType = header.getSportsType();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtSportType, headerSportsType);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtStartTime, headerStartTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtTitle, headerTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtUserName, headerUserName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
