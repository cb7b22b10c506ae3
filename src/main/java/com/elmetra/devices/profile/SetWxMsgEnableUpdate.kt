/*
 * Module-internal function object that sets wxMsgEnable from a WxMsgEnableAction and recomputes
 * autoMessageEnable.
 */
package com.elmetra.devices.profile

import com.elmetra.devices.bean.DeviceProfileBean

internal class SetWxMsgEnableUpdate(private val action: WxMsgEnableAction) : (DeviceProfileBean) -> Unit {
    override fun invoke(profile: DeviceProfileBean) {
        profile.wxMsgEnable = action.enable
        // True only when the SMS, QQ and WeChat switches are all on.
        profile.autoMessageEnable = action.smsEnable && action.qqEnable && action.enable
    }
}
