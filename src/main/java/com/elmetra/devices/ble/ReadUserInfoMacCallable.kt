/*
 * Each call runs macTransformer on productId and returns that string.
 */
package com.elmetra.devices.ble

import java.util.concurrent.Callable

class ReadUserInfoMacCallable(private val productId: String) : Callable<String> {
    override fun call() = ElmetraBleManager.macTransformer.apply(productId)
}
