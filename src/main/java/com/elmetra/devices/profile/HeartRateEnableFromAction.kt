/*
 * Copies the enable flag of a HeartRateEnableAction into the profile's heartRateEnable field when
 * the update is invoked.
 */
package com.elmetra.devices.profile

import com.elmetra.devices.bean.DeviceProfileBean

internal class HeartRateEnableFromAction(val action: HeartRateEnableAction): (DeviceProfileBean) -> Unit {

    override fun invoke(profile: DeviceProfileBean) {
        profile.heartRateEnable = action.enable
    }
}
