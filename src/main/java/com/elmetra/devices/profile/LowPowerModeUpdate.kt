/*
 * Function object that copies its fixed lowPowerMode flag onto any DeviceProfileBean it is invoked
 * with.
 */
package com.elmetra.devices.profile

import com.elmetra.devices.bean.DeviceProfileBean

class LowPowerModeUpdate(private val lowPowerMode: Boolean) : (DeviceProfileBean) -> Unit {
    override fun invoke(profile: DeviceProfileBean) {
        profile.lowPowerMode = lowPowerMode
    }
}
