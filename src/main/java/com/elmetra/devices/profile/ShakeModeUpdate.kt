/*
 * Function object that overwrites a profile's timeMode and distanceMode with the two Ints given at
 * construction.
 */
package com.elmetra.devices.profile

import com.elmetra.devices.bean.DeviceProfileBean

class ShakeModeUpdate(private val timeMode: Int, private val distanceMode: Int) : (DeviceProfileBean) -> Unit {
    override fun invoke(profile: DeviceProfileBean) {
        profile.timeMode = timeMode
        profile.distanceMode = distanceMode
    }
}
