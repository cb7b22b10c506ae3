/*
 * Binds the root view, sets this fragment as lifecycle owner and calls initBinding. Only then does
 * BaseFragment's onViewCreated run initView and initData, so they see a ready binding. When
 * BaseFragment reuses its cached view, initBinding still runs again while init is skipped.
 */
package com.elmetra.corelab.mvvm

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class BindingFragment<Binding : ViewDataBinding> : BaseFragment() {
    protected lateinit var binding: Binding
        private set

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val bindView: Binding? = DataBindingUtil.bind(view)
        if (bindView == null) {
            throw IllegalStateException("No data binding root view!")
        } else {
            binding = bindView
            binding.lifecycleOwner = this
            initBinding(binding)
            super.onViewCreated(view, savedInstanceState)
        }
    }

    protected open fun initBinding(binding: Binding) {
    }
}
