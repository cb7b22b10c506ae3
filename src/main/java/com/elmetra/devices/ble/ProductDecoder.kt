/*
 * Matches a scan result only by exact MAC, derived once from the product id, and returns that
 * product's DeviceBean.
 */
package com.elmetra.devices.ble

import com.elmetra.devices.bean.DeviceBean
import com.inuker.bluetooth.library.search.SearchResult

internal class ProductDecoder(private val productId: String) : SearchResultDecoder() {

    private val mac = DeviceBean.productIdToMac(productId)

    override fun parse(searchResult: SearchResult): DeviceBean? {
        return if (searchResult.address == mac) DeviceBean.getElmetraBle(productId) else null
    }

}
