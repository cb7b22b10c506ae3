/*
 * Binds the root view, sets this fragment as lifecycle owner and calls initBinding before
 * delegating to BaseDialogFragment's onViewCreated. As a result, binding is ready for whatever
 * that call runs. A root layout that is not a data binding layout makes bind return null, which
 * throws IllegalStateException.
 */
package com.elmetra.corelab.mvvm

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class BindingDialogFragment<Binding : ViewDataBinding> : BaseDialogFragment() {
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
