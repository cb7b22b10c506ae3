/*
 * Passes the given string to the profile service's readPower and returns its integer Single.
 */
package com.elmetra.devices.ble

import io.reactivex.Single
import io.reactivex.functions.Function

object ReadPowerFunction: Function<String, Single<Int>> {
    override fun apply(t: String): Single<Int> {
        return ElmetraBleManager.profileService.readPower(t)
    }
}
