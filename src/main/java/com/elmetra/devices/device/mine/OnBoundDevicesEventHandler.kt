/*
 * Callback that the device list uses to report which device was clicked.
 */
package com.elmetra.devices.device.mine

import com.elmetra.devices.bean.DeviceBean

interface OnBoundDevicesEventHandler {
    fun onDeviceItemClicked(type: DeviceBean)
}
