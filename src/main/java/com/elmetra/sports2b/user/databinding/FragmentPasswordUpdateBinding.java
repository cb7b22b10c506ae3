/*
 * Declares the binding for the password-update layout: it exposes the action button, password
 * field, toolbar and title view, and holds the view model. Its static inflate and bind methods
 * pass R.layout.fragment_password_update to ViewDataBinding, which returns the subclass, while
 * setViewModel is left to that subclass.
 */
package com.elmetra.sports2b.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elmetra.corelab.view.CommonShapeButton;
import com.elmetra.sports2b.user.R;
import com.elmetra.sports2b.user.acount.password.PasswordUpdateViewModel;

public abstract class FragmentPasswordUpdateBinding extends ViewDataBinding {
    @NonNull
    public final CommonShapeButton btnAction;
    @NonNull
    public final EditText editPassword;
    @NonNull
    public final Toolbar titleBar;
    @NonNull
    public final TextView txtTitle;
    @Bindable
    protected PasswordUpdateViewModel mViewModel;

    /**
     * _localFieldCount is the number of LiveData slots the subclass observes; the four views are
     * kept in public final fields.
     */
    protected FragmentPasswordUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount, CommonShapeButton btnAction, EditText editPassword, Toolbar titleBar, TextView txtTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAction = btnAction;
        this.editPassword = editPassword;
        this.titleBar = titleBar;
        this.txtTitle = txtTitle;
    }

    public abstract void setViewModel(@Nullable PasswordUpdateViewModel viewModel);

    @Nullable
    public PasswordUpdateViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Uses the default binding component set through DataBindingUtil.
     */
    public static FragmentPasswordUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentPasswordUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent, @Nullable Object component) {
        // inflateInternal inflates the layout and builds the binding object for it.
        return ViewDataBinding.<FragmentPasswordUpdateBinding>inflateInternal(inflater, R.layout.fragment_password_update, root, attachToParent, component);
    }

    public static FragmentPasswordUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentPasswordUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentPasswordUpdateBinding>inflateInternal(inflater, R.layout.fragment_password_update, null, false, component);
    }

    /**
     * Binds an already inflated view of this layout, using the default component.
     */
    public static FragmentPasswordUpdateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPasswordUpdateBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentPasswordUpdateBinding) bind(component, view, R.layout.fragment_password_update);
    }
}
