/*
 * Maps each received string to the Completable that profileService.writeSedentaryRemind returns
 * for that string and the SedentaryInfo held since construction, with no operators added.
 */
package com.elmetra.devices.ble

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

/**
 * Every apply writes the same sedentaryInfo instance along with the received string.
 */
internal class WriteSedentaryRemindFunction(private val sedentaryInfo: SedentaryInfo) : Function<String, CompletableSource> {
    override fun apply(it: String): Completable {
        return ElmetraBleManager.profileService.writeSedentaryRemind(it, sedentaryInfo)
    }
}
