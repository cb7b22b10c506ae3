/*
 * Sets smsMsgEnable from the held action and recomputes autoMessageEnable.
 */
package com.elmetra.devices.profile

import com.elmetra.devices.bean.DeviceProfileBean

class SetSmsMsgEnableUpdate(private val action: SetSmsMsgEnableAction) : (DeviceProfileBean) -> Unit {
    override fun invoke(profile: DeviceProfileBean) {
        profile.smsMsgEnable = action.enable
        // Any one switch off makes autoMessageEnable false; for example, qqEnable false does.
        profile.autoMessageEnable = action.enable && action.qqEnable && action.weChartEnable
    }
}
