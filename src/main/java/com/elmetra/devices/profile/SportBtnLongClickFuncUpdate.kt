/*
 * Function object that copies its captured funcCode into the profile's longClickSetting when
 * invoked.
 */
package com.elmetra.devices.profile

import com.elmetra.devices.bean.DeviceProfileBean

class SportBtnLongClickFuncUpdate(private val funcCode: Int) : (DeviceProfileBean) -> Unit {
    override fun invoke(profile: DeviceProfileBean) {
        profile.longClickSetting = funcCode
    }
}
