/*
 * Declares the typed view holder for the fragment_wear_layout layout: three image views and three
 * text views taken from the inflated tree, plus a DeviceProfileBean variable whose setter a
 * subclass supplies. Every static inflate and bind method ends in the data binding library's
 * inflateInternal or bind call with this layout id. The shorter forms pass DataBindingUtil's
 * default component, and the cast yields the concrete binding that the library creates for the
 * layout.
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

public abstract class FragmentWearLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageButton img1;
    @NonNull
    public final android.widget.ImageView img2;
    @NonNull
    public final android.widget.ImageView img3;
    @NonNull
    public final android.widget.TextView txt1;
    @NonNull
    public final android.widget.TextView txt2;
    @NonNull
    public final android.widget.TextView txt3;
    @Bindable
    protected com.elmetra.devices.bean.DeviceProfileBean mProfileBean;

    protected FragmentWearLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageButton img1
        , android.widget.ImageView img2
        , android.widget.ImageView img3
        , android.widget.TextView txt1
        , android.widget.TextView txt2
        , android.widget.TextView txt3
    ) {
        // _localFieldCount sizes the base class's table of observed fields. The view fields are
        // final and are set only here.
        super(_bindingComponent, _root, _localFieldCount);
        this.img1 = img1;
        this.img2 = img2;
        this.img3 = img3;
        this.txt1 = txt1;
        this.txt2 = txt2;
        this.txt3 = txt3;
    }
    public abstract void setProfileBean(@Nullable com.elmetra.devices.bean.DeviceProfileBean ProfileBean);
    @Nullable
    public com.elmetra.devices.bean.DeviceProfileBean getProfileBean() {
        return mProfileBean;
    }
    @NonNull
    public static FragmentWearLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the new view is added to root. With a null root only the layout
        // is inflated.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentWearLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentWearLayoutBinding)androidx.databinding.ViewDataBinding.<FragmentWearLayoutBinding>inflateInternal(inflater, R.layout.fragment_wear_layout, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentWearLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentWearLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller places the returned root
        // view.
        return (FragmentWearLayoutBinding)androidx.databinding.ViewDataBinding.<FragmentWearLayoutBinding>inflateInternal(inflater, R.layout.fragment_wear_layout, null, false, component);
    }
    public static FragmentWearLayoutBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentWearLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view already inflated from this layout instead of inflating a new one.
        return (FragmentWearLayoutBinding)bind(component, view, R.layout.fragment_wear_layout);
    }
}
