package com.elmetra.devices.profile

import com.elmetra.devices.bean.DeviceProfileBean

/**
 * Same writes as WxMsgEnableFromAction, but the flags are passed in directly.
 */
internal class WxMsgEnableUpdate(val enable: Boolean,
                                 val smsEnable: Boolean,
                                 val qqEnable: Boolean): (DeviceProfileBean) -> Unit {

    override fun invoke(bean: DeviceProfileBean) {
        bean.wxMsgEnable = enable
        // auto messaging stays on only while every message channel is enabled
        val msgEnable = smsEnable && qqEnable && enable
        // enable=false always clears it, whatever the other two flags hold.
        bean.autoMessageEnable = msgEnable
    }
}
