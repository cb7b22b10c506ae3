/*
 * Setter that stores the given connection status integer into DeviceProfileBean.connectStatus when
 * invoked.
 */
package com.elmetra.devices.profile

import com.elmetra.devices.bean.DeviceProfileBean

/**
 * 更新 connectStatus 的 setter
 */
internal class ConnectStatusSetter(private val value: Int) : (DeviceProfileBean) -> Unit {

    override fun invoke(bean: DeviceProfileBean) {
        bean.connectStatus = value
    }
}
