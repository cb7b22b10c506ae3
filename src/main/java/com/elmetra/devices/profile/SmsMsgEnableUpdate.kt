/*
 * Function object that sets smsMsgEnable from its captured flag and recomputes autoMessageEnable.
 */
package com.elmetra.devices.profile

import com.elmetra.devices.bean.DeviceProfileBean

class SmsMsgEnableUpdate(private val enable: Boolean, private val qqEnable: Boolean, private val weChartEnable: Boolean) : (DeviceProfileBean) -> Unit {
    override fun invoke(profile: DeviceProfileBean) {
        profile.smsMsgEnable = enable
        // All three switches must be on; enable true with weChartEnable false yields false.
        profile.autoMessageEnable = enable && qqEnable && weChartEnable
    }
}
