/*
 * Setter that copies six sedentary-reminder values from a SedentaryInfo into a DeviceProfileBean,
 * one assignment per field.
 */
package com.elmetra.devices.profile

import com.elmetra.devices.bean.DeviceProfileBean
import com.elmetra.devices.ble.SedentaryInfo

/**
 * 更新久坐提醒相关字段的 setter — 从 SedentaryInfo 读取并写回 bean
 */
internal class SedentaryRemindSetter(private val info: SedentaryInfo) : (DeviceProfileBean) -> Unit {

    override fun invoke(bean: DeviceProfileBean) {
        bean.sedentaryEnable = info.enable
        bean.sedentaryBreakOnSleep  = info.breakOnSleep
        // Here the names differ: SedentaryInfo.interval is stored as sedentaryDuration.
        bean.sedentaryDuration      = info.interval
        bean.sedentaryStartTime     = info.startTime
        bean.sedentaryEndTime       = info.endTime
        // repeat goes to bean.repeat, which has no sedentary prefix.
        bean.repeat                 = info.repeat
    }
}
