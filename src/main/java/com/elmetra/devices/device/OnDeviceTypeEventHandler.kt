/*
 * Callback through which a tapped device-type row reports its type.
 */
package com.elmetra.devices.device

import com.elmetra.devices.bean.DeviceType

interface OnDeviceTypeEventHandler {

    fun onDeviceItemClicked(type: DeviceType)

}
