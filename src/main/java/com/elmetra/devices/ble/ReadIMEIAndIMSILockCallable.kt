/*
 * When called, returns the lock that acquireProfile gives on the DeviceLock for productId.
 */
package com.elmetra.devices.ble

import java.util.concurrent.Callable

class ReadIMEIAndIMSILockCallable(private val productId: String) : Callable<DeviceLock.Lock> {
    override fun call(): DeviceLock.Lock = DeviceLock.getLock(productId).acquireProfile()
}
