package com.elmetra.corelab.mvvm

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel

abstract class BindingModelFragment<Binding : ViewDataBinding, VM> : OnlyViewModelFragment<VM>()
    where VM : ViewModel, VM : BaseViewModel {

    protected lateinit var binding: Binding
        private set

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = DataBindingUtil.bind(view) ?: throw IllegalStateException("No data binding root view!")
        binding.lifecycleOwner = this
        // Assigned before initBinding, so a subclass can read viewModel there; super's create()
        // gets the same instance back from the store.
        viewModel = getViewModelFactory().create()
        initBinding(binding)
        super.onViewCreated(view, savedInstanceState)
    }

    protected open fun initBinding(binding: Binding) {}
}
