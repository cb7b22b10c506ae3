/*
 * Converts the stored product id to a string through ElmetraBleManager.macTransformer each time
 * call runs.
 */
package com.elmetra.devices.ble

import java.util.concurrent.Callable

private class ReadAllDayStepMacCallable(private val productId: String) : Callable<String> {
    override fun call(): String {
        return ElmetraBleManager.macTransformer.apply(productId)
    }
}
