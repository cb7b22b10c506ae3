/*
 * Declares the single bound row and the DeviceProfileBean variable of the fragment_up_to_light
 * layout, with static inflate and bind factories that return the concrete binding. Unlike the
 * shake mode binding, the variable here is a plain bean rather than a LiveData, and
 * setProfileBean, left to the subclass, is how a new bean is supplied.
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

public abstract class FragmentUpToLightBinding extends ViewDataBinding {
    @NonNull
    public final com.elmetra.corelab.widget.FormTextView txtUpToLight;
    @Bindable
    protected com.elmetra.devices.bean.DeviceProfileBean mProfileBean;

    /**
     * _localFieldCount is the number of observer slots the concrete binding keeps.
     */
    protected FragmentUpToLightBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.elmetra.corelab.widget.FormTextView txtUpToLight
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.txtUpToLight = txtUpToLight;
    }
    public abstract void setProfileBean(@Nullable com.elmetra.devices.bean.DeviceProfileBean ProfileBean);
    @Nullable
    public com.elmetra.devices.bean.DeviceProfileBean getProfileBean() {
        return mProfileBean;
    }

    @NonNull
    public static FragmentUpToLightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads without a component fall back to DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentUpToLightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentUpToLightBinding>inflateInternal(inflater, R.layout.fragment_up_to_light, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentUpToLightBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentUpToLightBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false leaves the inflated root detached.
        return ViewDataBinding.<FragmentUpToLightBinding>inflateInternal(inflater, R.layout.fragment_up_to_light, null, false, component);
    }
    public static FragmentUpToLightBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentUpToLightBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from fragment_up_to_light.
        return (FragmentUpToLightBinding)bind(component, view, R.layout.fragment_up_to_light);
    }
}
