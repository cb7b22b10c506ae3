/*
 * Gets its view model from this activity's ViewModelStore before super.onCreate runs. The store
 * returns a kept instance or calls the factory, which calls create(); a subclass overrides
 * create() or getViewModelFactory(), else the default create() throws.
 */
package com.elmetra.corelab.mvvm

import android.os.Bundle
import androidx.lifecycle.ViewModel
import com.elmetra.corelab.utils.getGenericClass

abstract class OnlyViewModelActivity<VM> : BaseActivity(), ViewModuleFactory<VM> where VM : ViewModel, VM : BaseViewModel {

    lateinit var viewModel: VM
        protected set

    override fun onCreate(savedInstanceState: Bundle?) {
        viewModel = getViewModelFactory().create()
        super.onCreate(savedInstanceState)
    }

    @Suppress("UNCHECKED_CAST")
    protected open fun getViewModelFactory(): ViewModuleFactory<VM> {
        return object : ViewModuleFactory.SimpleViewModelFactory<VM>(viewModelStore, getGenericClass(this, getVMIndex())) {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // Qualified on purpose: a bare create() here would be the factory's own, which
                // asks the provider again and loops.
                return this@OnlyViewModelActivity.create() as T
            }
        }
    }

    override fun create(): VM {
        throw IllegalStateException("${javaClass.simpleName}, Default implementation, You should override [fun create(): VM] or [fun getViewModelFactory(): ViewModuleFactory<VM>]!")
    }

    protected open fun getVMIndex() : Int {
        return 0;
    }
}
