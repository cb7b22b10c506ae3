/*
 * Returns the sport lock that DeviceLock holds for the given product id.
 */
package com.elmetra.devices.ble

import java.util.concurrent.Callable

internal class ClearGpsSportDataLockCallable(private val productId: String) : Callable<DeviceLock.Lock> {
    override fun call(): DeviceLock.Lock {
        return DeviceLock.getLock(productId).acquireSport()
    }
}
