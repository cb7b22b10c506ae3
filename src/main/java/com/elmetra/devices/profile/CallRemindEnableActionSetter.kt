package com.elmetra.devices.profile

import com.elmetra.devices.bean.DeviceProfileBean

/**
 * 电话提醒开关写入 setter — 从触发 Action 抽出 enable 后写回 autoCallRemind
 */
internal class CallRemindEnableActionSetter(private val action: CallRemindEnableAction) : (DeviceProfileBean) -> Unit {
    override fun invoke(bean: DeviceProfileBean) {
        // Unlike SmartMsgSetter, no phone-listen permission check gates this write.
        bean.autoCallRemind = action.enable
    }
}
