/*
 * Declares the tab bar, the enable row and the LiveData of DeviceProfileBean behind the
 * fragment_shake_mode layout, along with the static inflate and bind factories that return the
 * concrete binding. That subclass fills the view fields through this constructor and implements
 * setProfileBean; getProfileBean returns whatever it last stored.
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

public abstract class FragmentShakeModeBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.tabs.TabLayout tabLayout;
    @NonNull
    public final com.elmetra.corelab.widget.FormTextView txtShakeModeEnable;
    /**
     * Holds the LiveData itself, not its value, so the concrete binding can observe each new value
     * it emits.
     */
    @Bindable
    protected androidx.lifecycle.LiveData<com.elmetra.devices.bean.DeviceProfileBean> mProfileBean;

    /**
     * _localFieldCount sets the number of observer slots; the concrete binding passes 2, one for
     * the LiveData and one for its value.
     */
    protected FragmentShakeModeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.tabs.TabLayout tabLayout
        , com.elmetra.corelab.widget.FormTextView txtShakeModeEnable
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
        this.txtShakeModeEnable = txtShakeModeEnable;
    }
    public abstract void setProfileBean(@Nullable androidx.lifecycle.LiveData<com.elmetra.devices.bean.DeviceProfileBean> ProfileBean);
    @Nullable
    public androidx.lifecycle.LiveData<com.elmetra.devices.bean.DeviceProfileBean> getProfileBean() {
        return mProfileBean;
    }

    @NonNull
    public static FragmentShakeModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads without a component use DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentShakeModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentShakeModeBinding>inflateInternal(inflater, R.layout.fragment_shake_mode, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentShakeModeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentShakeModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false returns a root not yet attached to any ViewGroup.
        return ViewDataBinding.<FragmentShakeModeBinding>inflateInternal(inflater, R.layout.fragment_shake_mode, null, false, component);
    }
    public static FragmentShakeModeBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentShakeModeBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from fragment_shake_mode.
        return (FragmentShakeModeBinding)bind(component, view, R.layout.fragment_shake_mode);
    }
}
