/*
 * When called, maps the stored productId to a string with the manager's macTransformer.
 */
package com.elmetra.devices.ble

import java.util.concurrent.Callable

class ReadFeaturesSupportMacCallable(private val productId: String) : Callable<String> {
    override fun call(): String = ElmetraBleManager.macTransformer.apply(productId)
}
