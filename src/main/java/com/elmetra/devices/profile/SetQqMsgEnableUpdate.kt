/*
 * Applies a SetQqMsgEnableAction to a profile by reading the fields of the held action.
 */
package com.elmetra.devices.profile

import com.elmetra.devices.bean.DeviceProfileBean

class SetQqMsgEnableUpdate(private val action: SetQqMsgEnableAction) : (DeviceProfileBean) -> Unit {
    override fun invoke(profile: DeviceProfileBean) {
        profile.qqMsgEnable = action.enable
        // autoMessageEnable is true only if the QQ, SMS and WeChat switches are all on.
        profile.autoMessageEnable = action.enable && action.smsEnable && action.weChartEnable
    }
}
