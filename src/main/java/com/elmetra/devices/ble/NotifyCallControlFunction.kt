/*
 * Requests call control for a MAC through the message service, emitting a single Int.
 */
package com.elmetra.devices.ble

import io.reactivex.Single
import io.reactivex.functions.Function

internal object NotifyCallControlFunction : Function<String, Single<Int>> {
    override fun apply(mac: String): Single<Int> {
        return ElmetraBleManager.messageService
            .notifyCallControl(mac)
    }
}
