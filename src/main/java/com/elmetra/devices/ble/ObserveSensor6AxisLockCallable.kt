/*
 * Supplies the per-product device lock by calling acquireRealtime on
 * DeviceLock.getLock(productId).
 */
package com.elmetra.devices.ble

import java.util.concurrent.Callable

private class ObserveSensor6AxisLockCallable(val productId: String) : Callable<DeviceLock.Lock> {
    override fun call() = DeviceLock.getLock(productId).acquireRealtime()
}
