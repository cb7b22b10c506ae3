package com.elmetra.devices.profile

import com.elmetra.devices.bean.DeviceProfileBean

/**
 * 运动自动暂停写入 setter — 从触发 Action 抽出 autoPause 后写回 bean
 */
internal class AutoPauseOnSportActionSetter(private val action: AutoPauseOnSportAction) : (DeviceProfileBean) -> Unit {
    /**
     * autoPause is read from the action when invoked, not when constructed.
     */
    override fun invoke(bean: DeviceProfileBean) {
        bean.autoPause = action.autoPause
    }
}
