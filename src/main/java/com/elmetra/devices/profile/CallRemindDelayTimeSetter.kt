/*
 * Writes the same two fields as CallRemindDelaySetter, storing delayTime and deriving
 * callRemindDelay from it.
 */
package com.elmetra.devices.profile

import com.elmetra.devices.bean.DeviceProfileBean

/**
 * 电话延迟时间写入 setter — 以传入的时长写入对应字段
 */
internal class CallRemindDelayTimeSetter(private val delayTime: Int) : (DeviceProfileBean) -> Unit {
    override fun invoke(bean: DeviceProfileBean) {
        // For example, 10 gives true and 0 gives false.
        bean.callRemindDelay     = delayTime > 0
        bean.callRemindDelayTime = delayTime
    }
}
