/*
 * Keeps the enable flag given at construction and sends it with each string to
 * profileService.writeAutoPauseOnSport, returning its Completable.
 */
package com.elmetra.devices.ble

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

class WriteAutoPauseOnSportFunction(private val enable: Boolean) : Function<String, CompletableSource> {
    override fun apply(it: String): Completable = ElmetraBleManager.profileService.writeAutoPauseOnSport(it, enable)
}
