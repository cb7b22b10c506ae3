/*
 * Setter that reads lowPowerMode from its SetLowPowerModeAction when invoked and writes that value
 * into the bean.
 */
package com.elmetra.devices.profile

import com.elmetra.devices.bean.DeviceProfileBean

/** 从 Action 抽出 lowPowerMode 状态后写入 bean */
internal class LowPowerModeActionSetter(private val action: SetLowPowerModeAction) : (DeviceProfileBean) -> Unit {
    override fun invoke(bean: DeviceProfileBean) {
        bean.lowPowerMode = action.lowPowerMode
    }
}
