/*
 * Supplies the per-product device lock by calling acquireAGPS on DeviceLock.getLock(productId).
 */
package com.elmetra.devices.ble

import java.util.concurrent.Callable

private class OtaAgpsLockCallable(
    val productId: String
) : Callable<DeviceLock.Lock> {
    override fun call() = DeviceLock.getLock(productId).acquireAGPS()
}
