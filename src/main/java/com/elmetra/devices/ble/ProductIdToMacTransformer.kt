/*
 * Looks up the MAC for a product id through DeviceBean and throws BleException when no MAC is
 * found.
 */
package com.elmetra.devices.ble

import com.elmetra.corelab.exception.BleException
import com.elmetra.devices.bean.DeviceBean

class ProductIdToMacTransformer : ElmetraBleManager.MacTransformer<String> {
    override fun apply(productId: String): String {
        val mac = DeviceBean.productIdToMac(productId)
        if (mac == null) {
            // The error message carries the rejected product id so the failing input can be seen.
            throw BleException("非法设备ID：" + productId)
        }
        return mac
    }
}
