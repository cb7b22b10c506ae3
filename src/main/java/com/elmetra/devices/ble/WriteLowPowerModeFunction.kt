/*
 * Maps each received string to the Completable from
 * ElmetraBleManager.profileService.writeLowPowerMode for that string and the instance's enable
 * flag, and returns it with no extra operators.
 */
package com.elmetra.devices.ble

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

/**
 * enable is fixed per instance; apply only forwards it with the received string.
 */
internal class WriteLowPowerModeFunction(private val enable: Boolean) : Function<String, CompletableSource> {
    override fun apply(it: String): Completable {
        return ElmetraBleManager.profileService.writeLowPowerMode(it, enable)
    }
}
