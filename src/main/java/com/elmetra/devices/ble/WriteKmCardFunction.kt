/*
 * Adapts profileService.writeKmCard to an RxJava Function, so each String in a stream becomes a
 * kilometre-card write with the same distance and time.
 */
package com.elmetra.devices.ble

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

/**
 * distance and time are fixed per instance and passed after the received string.
 */
internal class WriteKmCardFunction(private val distance: Int, private val time: Int) : Function<String, CompletableSource> {
    override fun apply(it: String): Completable {
        return ElmetraBleManager.profileService.writeKmCard(it, distance, time)
    }
}
