/*
 * Returns the result of acquireProfile on the lock that DeviceLock.getLock finds for productId;
 * any exception from either call propagates out of call().
 */
package com.elmetra.devices.ble

import java.util.concurrent.Callable

/**
 * The lock lookup and acquireProfile happen on every call, never at construction.
 */
internal class WriteSportBtnLongClickFuncLockCallable(private val productId: String) : Callable<DeviceLock.Lock> {
    override fun call(): DeviceLock.Lock {
        return DeviceLock.getLock(productId).acquireProfile()
    }
}
