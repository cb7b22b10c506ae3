/*
 * Provides a typed handle on the include_training_actions layout, exposing its recyclerViewAction
 * list. Instances come only from the static inflate and bind overloads, each ending in
 * ViewDataBinding's inflateInternal or bind with this layout id. No bindable variables are
 * declared, so callers work with recyclerViewAction directly.
 */
package com.elmetra.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elmetra.record.R;

public abstract class IncludeTrainingActionsBinding extends ViewDataBinding {

    /**
     * Assigned once in the constructor from the mapped bindings array and marked non-null, so the
     * layout must contain this view.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerViewAction;

    protected IncludeTrainingActionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        androidx.recyclerview.widget.RecyclerView recyclerViewAction) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerViewAction = recyclerViewAction;
    }

    /**
     * Passes the default DataBindingComponent through to the four-argument overload.
     */
    @NonNull
    public static IncludeTrainingActionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static IncludeTrainingActionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<IncludeTrainingActionsBinding>inflateInternal(inflater, R.layout.include_training_actions, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent: the root gets no container layout parameters and is not attached.
     */
    @NonNull
    public static IncludeTrainingActionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static IncludeTrainingActionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<IncludeTrainingActionsBinding>inflateInternal(inflater, R.layout.include_training_actions, null, false, component);
    }

    /**
     * Binds a view already inflated from include_training_actions and casts the result.
     */
    @NonNull
    public static IncludeTrainingActionsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static IncludeTrainingActionsBinding bind(@NonNull View view, @Nullable Object component) {
        return (IncludeTrainingActionsBinding)bind(component, view, R.layout.include_training_actions);
    }
}
