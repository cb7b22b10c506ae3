/*
 * Forwards each string to profileService.readSleepTime and returns its Single of an Int, Int,
 * Boolean triple unchanged.
 */
package com.elmetra.devices.ble

import io.reactivex.Single
import io.reactivex.functions.Function

object ReadSleepTimeFunction : Function<String, Single<Triple<Int, Int, Boolean>>> {
    override fun apply(it: String): Single<Triple<Int, Int, Boolean>> = ElmetraBleManager.profileService.readSleepTime(it)
}
