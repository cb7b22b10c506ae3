/*
 * Maps each received string to the Completable from profileService.writeSleepTime. apply does not
 * compare startTime with endTime, so a startTime larger than endTime, such as 1320 and 420, passes
 * through unchanged.
 */
package com.elmetra.devices.ble

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

/**
 * The constructor order is startTime, endTime, enable, and writeSleepTime gets them in that same
 * order.
 */
internal class WriteSleepTimeFunction(private val startTime: Int, private val endTime: Int, private val enable: Boolean) : Function<String, CompletableSource> {
    override fun apply(it: String): Completable {
        return ElmetraBleManager.profileService.writeSleepTime(it, startTime, endTime, enable)
    }
}
