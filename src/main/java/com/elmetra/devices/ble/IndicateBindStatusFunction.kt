/*
 * Sends the status given at construction to the device with the given MAC via
 * profileService.indicteBindStatus.
 */
package com.elmetra.devices.ble

import io.reactivex.Completable
import io.reactivex.functions.Function

internal class IndicateBindStatusFunction(private val status: Int) : Function<String, Completable> {
    override fun apply(mac: String): Completable {
        return ElmetraBleManager.profileService
            .indicteBindStatus(mac, status)
    }
}
