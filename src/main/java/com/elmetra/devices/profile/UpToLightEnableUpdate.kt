/*
 * Function object that sets upToLightEnable from its captured flag.
 */
package com.elmetra.devices.profile

import com.elmetra.devices.bean.DeviceProfileBean

class UpToLightEnableUpdate(private val enable: Boolean) : (DeviceProfileBean) -> Unit {
    override fun invoke(profile: DeviceProfileBean) {
        profile.upToLightEnable = enable
        // The time fields get 0 and 24 regardless of the flag's value.
        profile.upToLightStartTime = 0
        profile.upToLightRemainTime = 24
    }
}
