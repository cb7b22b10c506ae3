/*
 * Declares the views and the AlarmClockBean variable of the fragment_setup_clock layout, plus
 * static factories. The inflate overloads inflate that layout and the bind overloads wrap an
 * already inflated view; each returns the concrete binding, which fills rootView and txtRepeat and
 * implements setClockBean.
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

public abstract class FragmentSetupClockBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout rootView;
    @NonNull
    public final com.elmetra.corelab.widget.FormTextView txtRepeat;
    @Bindable
    protected com.elmetra.devices.bean.AlarmClockBean mClockBean;

    /**
     * _localFieldCount is the number of observer slots the binding keeps for observable values.
     */
    protected FragmentSetupClockBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout rootView
        , com.elmetra.corelab.widget.FormTextView txtRepeat
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootView = rootView;
        this.txtRepeat = txtRepeat;
    }
    public abstract void setClockBean(@Nullable com.elmetra.devices.bean.AlarmClockBean ClockBean);
    @Nullable
    public com.elmetra.devices.bean.AlarmClockBean getClockBean() {
        return mClockBean;
    }

    @NonNull
    public static FragmentSetupClockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads without a component pass DataBindingUtil's default component, so both paths
        // share one inflation route.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSetupClockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentSetupClockBinding>inflateInternal(inflater, R.layout.fragment_setup_clock, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentSetupClockBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSetupClockBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing a null parent and false for attachToRoot leaves the inflated root detached.
        return ViewDataBinding.<FragmentSetupClockBinding>inflateInternal(inflater, R.layout.fragment_setup_clock, null, false, component);
    }
    public static FragmentSetupClockBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentSetupClockBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from fragment_setup_clock.
        return (FragmentSetupClockBinding)bind(component, view, R.layout.fragment_setup_clock);
    }
}
