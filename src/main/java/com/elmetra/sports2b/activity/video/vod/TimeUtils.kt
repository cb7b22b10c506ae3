/*
 * Formats whole seconds as mm:ss, or as hh:mm:ss when there is at least one hour, zero-padding
 * each field; for example, 3725 gives 01:02:05.
 */
package com.elmetra.sports2b.activity.video.vod

fun secondFormatTime(second: Int): String {
    val hours = second / 3600
    val min = second % 3600 / 60
    val sec = second % 3600 % 60
    val time = StringBuilder()
    if (hours != 0) {
        if (hours < 10) {
            time.append(0)
        }
        time.append(hours).append(':')
    }
    if (min < 10) {
        time.append(0)
    }
    time.append(min).append(':')
    if (sec < 10) {
        time.append(0)
    }
    return time.append(sec).toString()
}
