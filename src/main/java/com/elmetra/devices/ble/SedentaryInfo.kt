/*
 * Holds sedentary-reminder settings: enable flag, time window, interval, sleep exemption, repeat
 * byte.
 */
package com.elmetra.devices.ble

class SedentaryInfo(val enable: Boolean, startTime: Int, endTime: Int, val interval: Int, val breakOnSleep: Boolean, val repeat: Byte) {
    val startTime: Int = startTime
    val endTime: Int = endTime
}
