/*
 * Turns an Int device status into its display name via BleAdapterService.getStatusName.
 */
package com.elmetra.devices.ble

import com.elmetra.devices.ble.adapter.BleAdapterService

import io.reactivex.functions.Function

internal object ObserveDeviceStatusNameFunction : Function<Int, String> {
    override fun apply(status: Int): String {
        return BleAdapterService.getStatusName(status)
    }
}
