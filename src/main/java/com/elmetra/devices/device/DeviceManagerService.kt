/*
 * Combines the device-binding and profile operations into one interface and adds a bind call that
 * returns the server's response data.
 */
package com.elmetra.devices.device

import com.elmetra.devices.bean.DeviceBean
import io.reactivex.Single

interface DeviceManagerService: DeviceService, ProfileService {

    fun bindDeviceForResult(deviceBean: DeviceBean): Single<HashMap<String, Any>>
}
