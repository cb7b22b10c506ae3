/*
 * Setter that stores the given Boolean into DeviceProfileBean.sleepEnable when invoked.
 */
package com.elmetra.devices.profile

import com.elmetra.devices.bean.DeviceProfileBean

/**
 * 更新 sleepEnable 字段的 setter
 */
internal class SleepEnableSetter(private val value: Boolean) : (DeviceProfileBean) -> Unit {
    override fun invoke(bean: DeviceProfileBean) {
        bean.sleepEnable = value
    }
}
