/*
 * Maps each received string to the Completable that profileService.writeLightOnLift returns for
 * that string and the enable flag, startTime and remainTime captured at construction, and hands it
 * back with no extra operators.
 */
package com.elmetra.devices.ble

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

/**
 * The constructor order is enable, startTime, remainTime, and writeLightOnLift gets them in that
 * same order.
 */
internal class WriteLightOnLiftFunction(private val enable: Boolean, private val startTime: Int, private val remainTime: Int) : Function<String, CompletableSource> {
    override fun apply(it: String): Completable {
        return ElmetraBleManager.profileService.writeLightOnLift(it, enable, startTime, remainTime)
    }
}
