/*
 * Resolves a product id to its MAC through the shared ElmetraBleManager.macTransformer.
 */
package com.elmetra.devices.ble

import java.util.concurrent.Callable

internal class AutoPauseOnSportMacCallable(private val productId: String) : Callable<String> {
    override fun call(): String {
        return ElmetraBleManager.macTransformer.apply(productId)
    }
}
