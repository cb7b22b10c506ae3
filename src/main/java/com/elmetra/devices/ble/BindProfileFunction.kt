/*
 * Asks the profile service to bind the device with the given MAC, as a Completable.
 */
package com.elmetra.devices.ble

import io.reactivex.Completable
import io.reactivex.functions.Function

internal object BindProfileFunction : Function<String, Completable> {
    override fun apply(mac: String): Completable {
        return ElmetraBleManager.profileService
            .bind(mac)
    }
}
