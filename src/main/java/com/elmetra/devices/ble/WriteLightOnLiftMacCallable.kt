/*
 * Returns the String that ElmetraBleManager.macTransformer maps productId to; an exception thrown
 * by apply propagates out of call().
 */
package com.elmetra.devices.ble

import java.util.concurrent.Callable

/**
 * Runs macTransformer on productId each time call() runs, not when the object is built.
 */
internal class WriteLightOnLiftMacCallable(private val productId: String) : Callable<String> {
    override fun call(): String {
        return ElmetraBleManager.macTransformer.apply(productId)
    }
}
