/*
 * Copies the enable flag held by a SleepEnableAction into the profile's sleepEnable field when
 * invoked.
 */
package com.elmetra.devices.profile

import com.elmetra.devices.bean.DeviceProfileBean

internal class SleepEnableFromAction(val action: SleepEnableAction): (DeviceProfileBean) -> Unit {

    override fun invoke(profile: DeviceProfileBean) {
        profile.sleepEnable = action.enable
    }
}
