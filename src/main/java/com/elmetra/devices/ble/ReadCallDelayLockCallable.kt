/*
 * Supplies the per-product device lock by calling acquireProfile on DeviceLock.getLock(productId).
 */
package com.elmetra.devices.ble

import java.util.concurrent.Callable

private class ReadCallDelayLockCallable(
    val productId: String
) : Callable<DeviceLock.Lock> {
    override fun call() = DeviceLock.getLock(productId).acquireProfile()
}
