/*
 * Setter that stores a call-reminder delay time and an on/off flag derived from it.
 */
package com.elmetra.devices.profile

import com.elmetra.devices.bean.DeviceProfileBean

/**
 * 更新来电延迟提醒的 setter — 延迟时间影响 callRemindDelay 与 callRemindDelayTime
 */
internal class CallRemindDelaySetter(private val value: Int) : (DeviceProfileBean) -> Unit {

    override fun invoke(bean: DeviceProfileBean) {
        // Only a positive value turns it on: 5 gives true, while 0 or a negative gives false.
        bean.callRemindDelay = value > 0
        bean.callRemindDelayTime = value
    }
}
