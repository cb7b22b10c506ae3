/*
 * Gets the fragment's view model in onViewCreated, before super.onViewCreated, from the store
 * given by getRealViewModelStore() and the class given by getVMClass(). A kept instance is
 * returned as is; otherwise the factory calls this fragment's create(), which subclasses override.
 */
package com.elmetra.corelab.mvvm

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore

abstract class OnlyViewModelFragment<VM> : BaseFragment(), ViewModuleFactory<VM> where VM : ViewModel, VM : BaseViewModel {
    lateinit var viewModel: VM

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel = getViewModelFactory().create()
        super.onViewCreated(view, savedInstanceState)
    }

    @Suppress("UNCHECKED_CAST")
    protected open fun getViewModelFactory(): ViewModuleFactory<VM> {
        return object : ViewModuleFactory.SimpleViewModelFactory<VM>(getRealViewModelStore(), getVMClass()) {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return this@OnlyViewModelFragment.create() as T
            }
        }
    }

    /**
     * 获取实际使用的 ViewModelStore
     */
    protected open fun getRealViewModelStore() : ViewModelStore {
        // Defaults to this fragment's own store; fragments that return one common store get the
        // same instance per class.
        return viewModelStore
    }

    protected abstract fun getVMClass(): Class<VM>

    override fun create(): VM {
        throw IllegalStateException("${javaClass.simpleName}, Default implementation, You should override [fun create(): VM] or [fun getViewModelFactory(): ViewModuleFactory<VM>]!")
    }
}
