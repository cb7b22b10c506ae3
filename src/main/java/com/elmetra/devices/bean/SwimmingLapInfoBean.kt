/*
 * One lap of a session: its time in epoch seconds, its posture and its running index.
 */
package com.elmetra.devices.bean

class SwimmingLapInfoBean {
    var time = 0L
    var posture = 0
    var index = 0
}
