/*
 * Reads the auto-pause-on-sport flag for a device MAC through the profile service and returns it
 * as a Single.
 */
package com.elmetra.devices.ble

import io.reactivex.Single
import io.reactivex.functions.Function

internal object AutoPauseOnSportFunction : Function<String, Single<Boolean>> {
    override fun apply(mac: String): Single<Boolean> {
        return ElmetraBleManager.profileService
            .getAutoPauseOnSport(mac)
    }
}
