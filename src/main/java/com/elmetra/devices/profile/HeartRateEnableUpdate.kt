/*
 * Sets the profile's heartRateEnable to a flag given at construction, without needing an action
 * object.
 */
package com.elmetra.devices.profile

import com.elmetra.devices.bean.DeviceProfileBean

internal class HeartRateEnableUpdate(val enable: Boolean): (DeviceProfileBean) -> Unit {

    override fun invoke(profile: DeviceProfileBean) {
        profile.heartRateEnable = enable
    }
}
