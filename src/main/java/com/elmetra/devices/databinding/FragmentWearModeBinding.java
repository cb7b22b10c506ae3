/*
 * Declares the typed holder for the fragment_wear_mode layout: a hint text view and two radio
 * buttons, plus a DeviceProfileBean variable that a subclass's setProfileBean stores and binds.
 * Its static inflate and bind methods hand this layout id to the data binding library and cast the
 * result to this type. The shorter overloads supply DataBindingUtil's default component.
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

public abstract class FragmentWearModeBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView txtHint;
    @NonNull
    public final android.widget.RadioButton txtLeft;
    @NonNull
    public final android.widget.RadioButton txtRight;
    /**
     * Stays null until setProfileBean stores a bean. getProfileBean returns it as it is.
     */
    @Bindable
    protected com.elmetra.devices.bean.DeviceProfileBean mProfileBean;

    protected FragmentWearModeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView txtHint
        , android.widget.RadioButton txtLeft
        , android.widget.RadioButton txtRight
    ) {
        // The three view fields are final, so a subclass must pass every view through this
        // constructor.
        super(_bindingComponent, _root, _localFieldCount);
        this.txtHint = txtHint;
        this.txtLeft = txtLeft;
        this.txtRight = txtRight;
    }
    public abstract void setProfileBean(@Nullable com.elmetra.devices.bean.DeviceProfileBean ProfileBean);
    @Nullable
    public com.elmetra.devices.bean.DeviceProfileBean getProfileBean() {
        return mProfileBean;
    }
    @NonNull
    public static FragmentWearModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentWearModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // A non-null root supplies layout parameters. attachToRoot decides whether the inflated
        // view is also added to it.
        return (FragmentWearModeBinding)androidx.databinding.ViewDataBinding.<FragmentWearModeBinding>inflateInternal(inflater, R.layout.fragment_wear_mode, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentWearModeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentWearModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentWearModeBinding)androidx.databinding.ViewDataBinding.<FragmentWearModeBinding>inflateInternal(inflater, R.layout.fragment_wear_mode, null, false, component);
    }
    public static FragmentWearModeBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentWearModeBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects a view inflated from fragment_wear_mode and returns the binding the library
        // finds or creates for it.
        return (FragmentWearModeBinding)bind(component, view, R.layout.fragment_wear_mode);
    }
}
