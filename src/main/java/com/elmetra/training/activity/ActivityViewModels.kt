package com.elmetra.training.activity

import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.lifecycle.ViewModel

/**
 * The activity's view model of type VM from androidx's ViewModelProvider, created on first read of
 * the returned Lazy and kept across configuration changes.
 */
inline fun <reified VM : ViewModel> ComponentActivity.androidxViewModels(): Lazy<VM> = viewModels()
