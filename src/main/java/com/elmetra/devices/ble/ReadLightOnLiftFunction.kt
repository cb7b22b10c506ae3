/*
 * Passes the given string to the profile service's readLightOnLift and returns its Single of a
 * boolean and two integers.
 */
package com.elmetra.devices.ble

import io.reactivex.Single
import io.reactivex.functions.Function

object ReadLightOnLiftFunction : Function<String, Single<Triple<Boolean, Int, Int>>> {
    override fun apply(it: String): Single<Triple<Boolean, Int, Int>> {
        return ElmetraBleManager.profileService.readLightOnLift(it)
    }
}
