/*
 * Pairs a store with a class: create() asks a ViewModelProvider for that class, which returns the
 * store's instance or builds one through the subclass's create(modelClass), keeping it for later
 * calls.
 */
package com.elmetra.corelab.mvvm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore

interface ViewModuleFactory<VM> where VM : ViewModel, VM : BaseViewModel {
    fun create(): VM

    abstract class SimpleViewModelFactory<VM>(private val viewModelStore: ViewModelStore, private val modelClass: Class<VM>)
        : ViewModuleFactory<VM>, ViewModelProvider.Factory where VM : ViewModel, VM : BaseViewModel {

        override fun create(): VM {
            return ViewModelProvider(viewModelStore, this)[modelClass]
        }
    }
}
