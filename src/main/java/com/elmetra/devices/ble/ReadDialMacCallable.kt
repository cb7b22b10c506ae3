/*
 * When called, turns the stored productId into a string through the manager's macTransformer.
 */
package com.elmetra.devices.ble

import java.util.concurrent.Callable

class ReadDialMacCallable(private val productId: String) : Callable<String> {
    override fun call(): String = ElmetraBleManager.macTransformer.apply(productId)
}
