/*
 * Function object that writes its captured enable flag into shakeModeEnable on any profile it is
 * invoked with.
 */
package com.elmetra.devices.profile

import com.elmetra.devices.bean.DeviceProfileBean

class ShakeModeEnableUpdate(private val enable: Boolean) : (DeviceProfileBean) -> Unit {
    override fun invoke(profile: DeviceProfileBean) {
        profile.shakeModeEnable = enable
    }
}
