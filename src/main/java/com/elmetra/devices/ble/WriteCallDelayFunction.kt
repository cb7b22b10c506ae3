/*
 * Sends timeInMills, fixed at construction and passed without conversion, with each string to
 * profileService.writeCallDelay, returning its Completable.
 */
package com.elmetra.devices.ble

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

class WriteCallDelayFunction(private val timeInMills: Int) : Function<String, CompletableSource> {
    override fun apply(it: String): Completable = ElmetraBleManager.profileService.writeCallDelay(it, timeInMills)
}
