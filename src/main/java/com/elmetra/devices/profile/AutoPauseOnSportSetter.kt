/*
 * Setter that writes a fixed autoPause flag into a DeviceProfileBean, holding the value itself
 * rather than reading an Action.
 */
package com.elmetra.devices.profile

import com.elmetra.devices.bean.DeviceProfileBean

/**
 * 运动自动暂停写入 setter — 以传入的 autoPause 值写回 bean
 */
internal class AutoPauseOnSportSetter(private val autoPause: Boolean) : (DeviceProfileBean) -> Unit {
    override fun invoke(bean: DeviceProfileBean) {
        bean.autoPause = autoPause
    }
}
