/*
 * Forwards each string to profileService.readVersion and returns its Single of a String pair
 * unchanged.
 */
package com.elmetra.devices.ble

import io.reactivex.Single
import io.reactivex.functions.Function

object ReadVersionFunction : Function<String, Single<Pair<String, String>>> {
    override fun apply(it: String): Single<Pair<String, String>> = ElmetraBleManager.profileService.readVersion(it)
}
