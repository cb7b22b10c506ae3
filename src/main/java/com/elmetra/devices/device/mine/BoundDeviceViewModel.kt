/*
 * Exposes the bound-device list, and each read of the getter asks DeviceManager for a new Single.
 */
package com.elmetra.devices.device.mine

import com.elmetra.corelab.mvvm.DisposableViewModel
import com.elmetra.devices.bean.DeviceBean
import com.elmetra.devices.device.DeviceManager

import io.reactivex.Single

class BoundDeviceViewModel : DisposableViewModel() {

    val boundDevices: Single<List<DeviceBean>>
        get() = DeviceManager.getAllBoundDevices()
}
