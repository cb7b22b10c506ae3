/*
 * Setter that stores the given battery status integer into DeviceProfileBean.batteryStatus when
 * invoked.
 */
package com.elmetra.devices.profile

import com.elmetra.devices.bean.DeviceProfileBean

/**
 * 更新 batteryStatus 的 setter
 */
internal class BatteryStatusSetter(private val value: Int) : (DeviceProfileBean) -> Unit {

    override fun invoke(bean: DeviceProfileBean) {
        bean.batteryStatus = value
    }
}
