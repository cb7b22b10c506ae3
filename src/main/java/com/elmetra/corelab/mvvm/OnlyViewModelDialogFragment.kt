/*
 * Gets the dialog's view model in onViewCreated, from the activity's ViewModelStore when share()
 * is true, or from its own otherwise, and sets a fixed-width dialog theme. Creation goes through
 * create(), which subclasses must override unless they replace getViewModelFactory().
 */
package com.elmetra.corelab.mvvm

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import com.elmetra.corelab.R
import com.elmetra.corelab.utils.getGenericClass

abstract class OnlyViewModelDialogFragment<VM> : BaseDialogFragment(), ViewModuleFactory<VM> where VM : ViewModel, VM : BaseViewModel {
    protected lateinit var viewModel: VM

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel = getViewModelFactory().create()
        super.onViewCreated(view, savedInstanceState)
    }

    override fun getTheme(): Int {
        return R.style.Dialog_FixedWidthPercent
    }

    @Suppress("UNCHECKED_CAST")
    protected open fun getViewModelFactory(): ViewModuleFactory<VM> {
        // Sharing keys the instance by class in the activity's store, so the activity and other
        // sharing dialogs asking for that class get the same object, which outlives this dialog.
        val store = if (share()) requireActivity().viewModelStore else this@OnlyViewModelDialogFragment.viewModelStore
        return object : ViewModuleFactory.SimpleViewModelFactory<VM>(store, getGenericClass(this, 0)) {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return this@OnlyViewModelDialogFragment.create() as T
            }
        }
    }

    open fun share(): Boolean {
        return false
    }

    override fun create(): VM {
        throw IllegalStateException("Default implementation, You should override [fun create(): VM] or [fun getViewModelFactory(): ViewModuleFactory<VM>]!")
    }
}
