/*
 * Copies every setting from a SetSedentaryTimeAction onto a DeviceProfileBean, replacing the
 * profile's previous sedentary values.
 */
package com.elmetra.devices.profile

import com.elmetra.devices.bean.DeviceProfileBean

class SetSedentaryTimeUpdate(private val action: SetSedentaryTimeAction) : (DeviceProfileBean) -> Unit {
    override fun invoke(profile: DeviceProfileBean) {
        profile.sedentaryEnable = action.enable
        profile.sedentaryStartTime = action.startTime
        profile.sedentaryEndTime = action.endTime
        // The action's interval lands in sedentaryDuration.
        profile.sedentaryDuration = action.interval
        profile.sedentaryBreakOnSleep = action.breakOnSleep
        profile.repeat = action.repeat
    }
}
