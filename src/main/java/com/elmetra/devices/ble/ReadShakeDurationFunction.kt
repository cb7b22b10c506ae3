/*
 * Forwards each string to profileService.readShakeDuration and returns its Single<Int> unchanged.
 */
package com.elmetra.devices.ble

import io.reactivex.Single
import io.reactivex.functions.Function

object ReadShakeDurationFunction : Function<String, Single<Int>> {
    override fun apply(it: String): Single<Int> = ElmetraBleManager.profileService.readShakeDuration(it)
}
