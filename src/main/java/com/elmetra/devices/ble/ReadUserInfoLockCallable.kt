/*
 * On each call, gets productId's lock from DeviceLock and returns what acquireProfile gives back.
 */
package com.elmetra.devices.ble

import java.util.concurrent.Callable

class ReadUserInfoLockCallable(private val productId: String) : Callable<DeviceLock.Lock> {
    override fun call() = DeviceLock.getLock(productId).acquireProfile()
}
