/*
 * Writes one enable value to autoMessageEnable, qqMsgEnable, wxMsgEnable and smsMsgEnable, holding
 * the value itself instead of reading an Action.
 */
package com.elmetra.devices.profile

import com.elmetra.devices.bean.DeviceProfileBean

/**
 * 消息提醒开关批量写入 setter — 以传入的 enable 值写入 4 个字段
 */
internal class AutoMsgEnableSetter(private val enable: Boolean) : (DeviceProfileBean) -> Unit {
    /**
     * One value drives all four, so false clears every message channel at once.
     */
    override fun invoke(bean: DeviceProfileBean) {
        bean.autoMessageEnable = enable
        bean.qqMsgEnable       = enable
        bean.wxMsgEnable       = enable
        bean.smsMsgEnable      = enable
    }
}
