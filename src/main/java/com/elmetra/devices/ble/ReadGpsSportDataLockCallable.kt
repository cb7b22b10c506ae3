/*
 * When called, returns the product's DeviceLock acquired through acquireSport rather than
 * acquireProfile.
 */
package com.elmetra.devices.ble

import java.util.concurrent.Callable

class ReadGpsSportDataLockCallable(private val productId: String) : Callable<DeviceLock.Lock> {
    override fun call(): DeviceLock.Lock = DeviceLock.getLock(productId).acquireSport()
}
