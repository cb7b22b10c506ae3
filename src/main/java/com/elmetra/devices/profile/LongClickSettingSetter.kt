/*
 * Setter that stores the given integer into DeviceProfileBean.longClickSetting when invoked.
 */
package com.elmetra.devices.profile

import com.elmetra.devices.bean.DeviceProfileBean

/**
 * 更新 longClickSetting 的 setter
 */
internal class LongClickSettingSetter(private val value: Int) : (DeviceProfileBean) -> Unit {

    override fun invoke(bean: DeviceProfileBean) {
        bean.longClickSetting = value
    }
}
