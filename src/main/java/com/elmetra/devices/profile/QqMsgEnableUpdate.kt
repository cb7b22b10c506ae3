/*
 * Function object that sets a profile's qqMsgEnable and recomputes autoMessageEnable from three
 * captured message switches.
 */
package com.elmetra.devices.profile

import com.elmetra.devices.bean.DeviceProfileBean

class QqMsgEnableUpdate(private val enable: Boolean, private val smsEnable: Boolean, private val weChartEnable: Boolean) : (DeviceProfileBean) -> Unit {
    override fun invoke(profile: DeviceProfileBean) {
        profile.qqMsgEnable = enable
        // True only when all three switches are on; for example, enable true with smsEnable false
        // gives false.
        profile.autoMessageEnable = enable && smsEnable && weChartEnable
    }
}
