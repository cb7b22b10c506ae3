/*
 * Maps each received string to the Completable from profileService.writeTime. The Long is fixed at
 * construction, so a reused instance writes the same time on every apply.
 */
package com.elmetra.devices.ble

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

/**
 * timeInSecond is a Long that is forwarded as is after the received string.
 */
internal class WriteTimeFunction(private val timeInSecond: Long) : Function<String, CompletableSource> {
    override fun apply(it: String): Completable {
        return ElmetraBleManager.profileService.writeTime(it, timeInSecond)
    }
}
