/*
 * Declares the typed holder for the item_clock layout: a Switch and two text views named for a
 * label and a time, plus an AlarmClockBean variable that a subclass's setClockBean stores and
 * binds. The static inflate overloads and the bind methods hand the item_clock layout id to the
 * data binding library and cast its result. The shorter forms use DataBindingUtil's default
 * component.
 */
package com.elmetra.devices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.elmetra.devices.R;

public abstract class ItemClockBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Switch switch1;
    @NonNull
    public final android.widget.TextView txtLabel;
    @NonNull
    public final android.widget.TextView txtTime;
    /**
     * Null until setClockBean stores a bean. getClockBean returns it unchanged.
     */
    @Bindable
    protected com.elmetra.devices.bean.AlarmClockBean mClockBean;

    protected ItemClockBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Switch switch1
        , android.widget.TextView txtLabel
        , android.widget.TextView txtTime
    ) {
        // The view fields are final, so a subclass must pass all three views through this
        // constructor.
        super(_bindingComponent, _root, _localFieldCount);
        this.switch1 = switch1;
        this.txtLabel = txtLabel;
        this.txtTime = txtTime;
    }
    public abstract void setClockBean(@Nullable com.elmetra.devices.bean.AlarmClockBean ClockBean);
    @Nullable
    public com.elmetra.devices.bean.AlarmClockBean getClockBean() {
        return mClockBean;
    }
    @NonNull
    public static ItemClockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemClockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Passing root gives the item that parent's layout parameters. attachToRoot false leaves
        // adding the view to the caller.
        return (ItemClockBinding)androidx.databinding.ViewDataBinding.<ItemClockBinding>inflateInternal(inflater, R.layout.item_clock, root, attachToRoot, component);
    }
    @NonNull
    public static ItemClockBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemClockBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ItemClockBinding)androidx.databinding.ViewDataBinding.<ItemClockBinding>inflateInternal(inflater, R.layout.item_clock, null, false, component);
    }
    public static ItemClockBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemClockBinding bind(@NonNull View view, @Nullable Object component) {
        // Reuses a view already inflated from item_clock instead of inflating a new one.
        return (ItemClockBinding)bind(component, view, R.layout.item_clock);
    }
}
