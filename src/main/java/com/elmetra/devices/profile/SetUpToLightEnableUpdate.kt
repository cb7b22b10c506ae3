/*
 * Sets upToLightEnable from the held action.
 */
package com.elmetra.devices.profile

import com.elmetra.devices.bean.DeviceProfileBean

class SetUpToLightEnableUpdate(private val action: SetUpToLightEnableAction) : (DeviceProfileBean) -> Unit {
    override fun invoke(profile: DeviceProfileBean) {
        profile.upToLightEnable = action.enable
        // The start time and remaining time are reset to 0 and 24 on every call, whether enabling
        // or disabling.
        profile.upToLightStartTime = 0
        profile.upToLightRemainTime = 24
    }
}
