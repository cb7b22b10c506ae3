package com.elmetra.devices.profile

import com.elmetra.devices.bean.DeviceProfileBean

/**
 * 电话延迟时间写入 setter — 从 Action 抽出 delayTime 后写回 bean
 */
internal class CallRemindDelayTimeActionSetter(private val action: CallRemindDelayTimeAction) : (DeviceProfileBean) -> Unit {
    override fun invoke(bean: DeviceProfileBean) {
        // A delay at or below zero clears callRemindDelay, but the raw time is still stored.
        bean.callRemindDelay     = action.delayTime > 0
        bean.callRemindDelayTime = action.delayTime
    }
}
