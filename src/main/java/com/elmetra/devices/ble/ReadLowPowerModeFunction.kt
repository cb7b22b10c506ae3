/*
 * Hands the given string to the profile service's readLowPowerMode and returns its boolean Single
 * unchanged.
 */
package com.elmetra.devices.ble

import io.reactivex.Single
import io.reactivex.functions.Function

object ReadLowPowerModeFunction : Function<String, Single<Boolean>> {
    override fun apply(it: String): Single<Boolean> {
        return ElmetraBleManager.profileService.readLowPowerMode(it)
    }
}
