/*
 * Runs a device search for the product id given at construction, when applied to an incoming
 * Boolean.
 */
package com.elmetra.devices.ble

import io.reactivex.Completable
import io.reactivex.functions.Function

internal class ConnectSearchFunction(private val productId: String) : Function<Boolean, Completable> {
    override fun apply(flag: Boolean): Completable {
        // ignoreElement drops the search's emitted value, so subscribers see only completion or an
        // error.
        return ElmetraBleManager.adapterService
            .search(productId, 0, emptyList())
            .ignoreElement()
    }

}
