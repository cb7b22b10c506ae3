/*
 * Sets the profile's sleepEnable directly from the flag given at construction, with no action
 * object.
 */
package com.elmetra.devices.profile

import com.elmetra.devices.bean.DeviceProfileBean

internal class SleepEnableUpdate(val enable: Boolean): (DeviceProfileBean) -> Unit {

    override fun invoke(profile: DeviceProfileBean) {
        profile.sleepEnable = enable
    }
}
