/*
 * Setter for ProfileViewModel.updateField that copies its AutoMsgEnableAction's enable flag into
 * four message fields of a DeviceProfileBean.
 */
package com.elmetra.devices.profile

import com.elmetra.devices.bean.DeviceProfileBean

/**
 * 消息提醒开关批量写入 setter — 从触发 Action 抽出 enable 后写入 4 个字段
 */
internal class AutoMsgEnableActionSetter(private val action: AutoMsgEnableAction) : (DeviceProfileBean) -> Unit {
    /**
     * The flag is read from the action when invoked, and all four fields get the same value.
     */
    override fun invoke(bean: DeviceProfileBean) {
        bean.autoMessageEnable = action.enable
        bean.qqMsgEnable       = action.enable
        bean.wxMsgEnable       = action.enable
        bean.smsMsgEnable      = action.enable
    }
}
