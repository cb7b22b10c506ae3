/*
 * When called, fetches the DeviceLock for productId and returns what acquireProfile gives.
 */
package com.elmetra.devices.ble

import java.util.concurrent.Callable

class ReadDialLockCallable(private val productId: String) : Callable<DeviceLock.Lock> {
    override fun call(): DeviceLock.Lock = DeviceLock.getLock(productId).acquireProfile()
}
