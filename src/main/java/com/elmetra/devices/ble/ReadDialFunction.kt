/*
 * Passes the given string to the profile service's readDial and returns its integer Single.
 */
package com.elmetra.devices.ble

import io.reactivex.Single
import io.reactivex.functions.Function

object ReadDialFunction: Function<String, Single<Int>> {
    override fun apply(it: String): Single<Int> {
        return ElmetraBleManager.profileService.readDial(it)
    }
}
