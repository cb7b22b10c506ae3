/*
 * Function object that copies the held action's enable flag into the profile's shakeModeEnable
 * field.
 */
package com.elmetra.devices.profile

import com.elmetra.devices.bean.DeviceProfileBean

class SetShakeModeEnableUpdate(private val action: SetShakeModeEnableAction) : (DeviceProfileBean) -> Unit {
    override fun invoke(profile: DeviceProfileBean) {
        profile.shakeModeEnable = action.enable
    }
}
