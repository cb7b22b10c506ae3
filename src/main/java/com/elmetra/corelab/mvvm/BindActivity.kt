/*
 * Whenever the content view changes, binds the first child of the content frame and sets this
 * activity as its lifecycle owner. It then passes the binding to initBinding. Since setContentView
 * triggers onContentChanged, the binding is ready before BaseActivity calls initView.
 */
package com.elmetra.corelab.mvvm

import android.view.ViewGroup
import androidx.core.view.get
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class BindActivity<Binding : ViewDataBinding> : BaseActivity() {
    protected lateinit var binding: Binding

    override fun onContentChanged() {
        val rootView = findViewById<ViewGroup>(android.R.id.content)
        // The indexed get throws IndexOutOfBoundsException if no content view was set.
        val bindView: Binding? = DataBindingUtil.bind(rootView[0])
        if (bindView == null) {
            throw IllegalStateException("No data binding root view!")
        } else {
            binding = bindView
            binding.lifecycleOwner = this
            initBinding(binding)
        }
    }

    protected open fun initBinding(binding: Binding) {
    }
}
