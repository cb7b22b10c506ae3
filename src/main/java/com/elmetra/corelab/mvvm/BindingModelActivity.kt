/*
 * Binds the content frame's first child with data binding whenever content changes, makes this
 * activity its lifecycle owner, then passes it to initBinding.
 */
package com.elmetra.corelab.mvvm

import android.view.ViewGroup
import androidx.core.view.get
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel

abstract class BindingModelActivity<Binding : ViewDataBinding, VM> : OnlyViewModelActivity<VM>()
    where VM : ViewModel, VM : BaseViewModel {

    lateinit var binding: Binding
        private set

    override fun onContentChanged() {
        val view: ViewGroup = findViewById(android.R.id.content)
        binding = DataBindingUtil.bind(view[0]) ?: throw IllegalStateException("No data binding root view!")
        binding.lifecycleOwner = this
        initBinding(binding)
    }

    override fun getVMIndex(): Int {
        // VM is the second type parameter, after Binding, so its class is read at index 1.
        return 1
    }

    protected open fun initBinding(binding: Binding) {}
}
