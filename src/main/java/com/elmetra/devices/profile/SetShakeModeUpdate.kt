/*
 * Function object that copies the held action's timeMode and distanceMode onto a profile, passing
 * the Ints through unchecked.
 */
package com.elmetra.devices.profile

import com.elmetra.devices.bean.DeviceProfileBean

class SetShakeModeUpdate(private val action: SetShakeModeAction) : (DeviceProfileBean) -> Unit {
    override fun invoke(profile: DeviceProfileBean) {
        profile.timeMode = action.timeMode
        profile.distanceMode = action.distanceMode
    }
}
