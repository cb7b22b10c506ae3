/*
 * Spreads the clocks array as varargs into profileService.writeClocks with each string; an empty
 * array passes no clocks.
 */
package com.elmetra.devices.ble

import com.elmetra.devices.bean.AlarmClockBean

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

class WriteClocksFunction(private val clocks: Array<AlarmClockBean>) : Function<String, CompletableSource> {
    override fun apply(it: String): Completable = ElmetraBleManager.profileService.writeClocks(it, *clocks)
}
