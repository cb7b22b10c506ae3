/*
 * Function object that stores the held action's funcCode in the profile's longClickSetting, with
 * no validation of the code.
 */
package com.elmetra.devices.profile

import com.elmetra.devices.bean.DeviceProfileBean

class SetSportBtnLongClickFuncUpdate(private val action: SetSportBtnLongClickFuncAction) : (DeviceProfileBean) -> Unit {
    override fun invoke(profile: DeviceProfileBean) {
        profile.longClickSetting = action.funcCode
    }
}
