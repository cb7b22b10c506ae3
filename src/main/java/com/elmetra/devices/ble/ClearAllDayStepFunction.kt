/*
 * Clears the all-day step data for a MAC through the sport data service, as a Completable.
 */
package com.elmetra.devices.ble

import io.reactivex.Completable
import io.reactivex.functions.Function

internal object ClearAllDayStepFunction : Function<String, Completable> {
    override fun apply(mac: String): Completable {
        return ElmetraBleManager.sportDataService
            .clearAllDayStepData(mac)
    }
}
