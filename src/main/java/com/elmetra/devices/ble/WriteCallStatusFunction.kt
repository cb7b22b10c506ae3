/*
 * Sends the fixed enable flag with each string to messageService.writeCallStatus, not
 * profileService, returning its Completable.
 */
package com.elmetra.devices.ble

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

class WriteCallStatusFunction(private val enable: Boolean) : Function<String, CompletableSource> {
    override fun apply(it: String): Completable = ElmetraBleManager.messageService.writeCallStatus(it, enable)
}
