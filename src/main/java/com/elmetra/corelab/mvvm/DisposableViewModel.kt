package com.elmetra.corelab.mvvm

import androidx.lifecycle.ViewModel

/**
 * 可销毁的
 * @className com.elmetra.corelab.mvvm.DisposableViewModel
 */
abstract class DisposableViewModel : ViewModel(), BaseViewModel
