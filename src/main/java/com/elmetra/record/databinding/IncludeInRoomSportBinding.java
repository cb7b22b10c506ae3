/*
 * Provides a typed handle on the include_in_room_sport layout. It exposes the header
 * ConstraintLayout and the panelData RecyclerView as fields and holds a bindable
 * RecordDetailToHeader that the concrete subclass renders. Callers get an instance from the static
 * inflate or bind overloads, which all resolve to ViewDataBinding calls with this layout id. Data
 * is then assigned through setHeader.
 */
package com.elmetra.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elmetra.record.R;
import com.elmetra.record.other.detail.viewmodel.RecordDetailToHeader;

public abstract class IncludeInRoomSportBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout layoutHeaderInRoom;

    @NonNull
    public final RecyclerView panelData;

    /**
     * Holds the last value passed to setHeader. getHeader returns it unchanged, so it stays null
     * until a header is assigned.
     */
    @Bindable
    protected RecordDetailToHeader mHeader;

    protected IncludeInRoomSportBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout layoutHeaderInRoom, RecyclerView panelData) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutHeaderInRoom = layoutHeaderInRoom;
        this.panelData = panelData;
    }

    /**
     * The concrete binding stores the header, marks it dirty and schedules a rebind, so views
     * change only on the next binding pass, not during this call.
     */
    public abstract void setHeader(@Nullable RecordDetailToHeader header);

    @Nullable
    public RecordDetailToHeader getHeader() {
        return mHeader;
    }

    /**
     * Uses the default DataBindingComponent. With attachToRoot false, root only supplies layout
     * parameters and the caller must add the view itself.
     */
    @NonNull
    public static IncludeInRoomSportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static IncludeInRoomSportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<IncludeInRoomSportBinding>inflateInternal(inflater, R.layout.include_in_room_sport, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so no container layout parameters are applied and nothing is
     * attached.
     */
    @NonNull
    public static IncludeInRoomSportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static IncludeInRoomSportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<IncludeInRoomSportBinding>inflateInternal(inflater, R.layout.include_in_room_sport, null, false, component);
    }

    /**
     * Binds an already inflated view; the cast assumes the view came from include_in_room_sport.
     */
    @NonNull
    public static IncludeInRoomSportBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static IncludeInRoomSportBinding bind(@NonNull View view, @Nullable Object component) {
        return (IncludeInRoomSportBinding)bind(component, view, R.layout.include_in_room_sport);
    }
}
