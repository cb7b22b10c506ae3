/*
 * Function object that writes six captured sedentary-reminder settings onto a DeviceProfileBean
 * when invoked. It overwrites whatever values the profile held before.
 */
package com.elmetra.devices.profile

import com.elmetra.devices.bean.DeviceProfileBean

class SedentaryTimeUpdate(private val enable: Boolean
                          , private val startTime: Int
                          , private val endTime: Int
                          , private val interval: Int
                          , private val breakOnSleep: Boolean
                          , private val repeat: Byte) : (DeviceProfileBean) -> Unit {
    override fun invoke(profile: DeviceProfileBean) {
        profile.sedentaryEnable = enable
        profile.sedentaryStartTime = startTime
        profile.sedentaryEndTime = endTime
        // The interval argument is stored in the field named sedentaryDuration.
        profile.sedentaryDuration = interval
        profile.sedentaryBreakOnSleep = breakOnSleep
        // repeat is copied as the raw Byte, with no range check.
        profile.repeat = repeat
    }
}
