/*
 * Clears the GPS sport data for a MAC through the sport data service, as a Completable.
 */
package com.elmetra.devices.ble

import io.reactivex.Completable
import io.reactivex.functions.Function

internal object ClearGpsSportDataFunction : Function<String, Completable> {
    override fun apply(mac: String): Completable {
        return ElmetraBleManager.sportDataService
            .clearGpsSportData(mac)
    }
}
