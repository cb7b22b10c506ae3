package com.elmetra.devices.ble

import java.util.concurrent.Callable

/**
 * Converts productId with macTransformer for the dial write. Runs macTransformer on productId each
 * time call() runs, not when the object is built.
 */
class WriteDialMacCallable(private val productId: String) : Callable<String> {
    override fun call() = ElmetraBleManager.macTransformer.apply(productId)
}
