/*
 * Supplies the per-product device lock by calling acquireSport on DeviceLock.getLock(productId).
 */
package com.elmetra.devices.ble

import java.util.concurrent.Callable

private class ReadAllDayStepLockCallable(
    val productId: String
) : Callable<DeviceLock.Lock> {
    override fun call() = DeviceLock.getLock(productId).acquireSport()
}
