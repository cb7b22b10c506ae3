package com.elmetra.devices.profile

import com.elmetra.devices.bean.DeviceProfileBean

internal class WxMsgEnableFromAction(val action: WxMsgEnableAction): (DeviceProfileBean) -> Unit {

    /**
     * Example: enable=true, smsEnable=true, qqEnable=false gives wxMsgEnable true,
     * autoMessageEnable false.
     */
    override fun invoke(bean: DeviceProfileBean) {
        bean.wxMsgEnable = action.enable
        // auto messaging stays on only while every message channel is enabled
        bean.autoMessageEnable = action.smsEnable && action.qqEnable && action.enable
    }
}
