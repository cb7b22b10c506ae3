/*
 * When called, looks up the DeviceLock for productId and returns the result of its acquireProfile.
 */
package com.elmetra.devices.ble

import java.util.concurrent.Callable

class ReadClocksLockCallable(private val productId: String) : Callable<DeviceLock.Lock> {
    override fun call(): DeviceLock.Lock = DeviceLock.getLock(productId).acquireProfile()
}
