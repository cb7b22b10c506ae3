/*
 * Setter that writes a fixed enable flag into autoCallRemind, holding the value itself instead of
 * reading an Action.
 */
package com.elmetra.devices.profile

import com.elmetra.devices.bean.DeviceProfileBean

/**
 * 电话提醒开关写入 setter — 以传入的 enable 写入 autoCallRemind
 */
internal class CallRemindEnableSetter(private val enable: Boolean) : (DeviceProfileBean) -> Unit {
    override fun invoke(bean: DeviceProfileBean) {
        bean.autoCallRemind = enable
    }
}
