/*
 * Splits band samples into chart segments wherever the gap from the previous sample in list order
 * is too large. Heart-rate samples become lists of chart Entry whose x is minutes from the first
 * sample's day base. Sleep samples become SleepBean runs that span the first and last time of each
 * run.
 */
package com.elmetra.devices.band

import com.elmetra.corelab.utils.min
import com.elmetra.corelab.utils.secondToCalender
import com.elmetra.devices.bean.HeartRateSegment
import com.elmetra.devices.bean.SleepBean
import com.elmetra.devices.bean.SleepSegment
import com.github.mikephil.charting.data.Entry

import java.util.Calendar

fun List<HeartRateSegment>.getDailyHeartLine(): List<List<Entry>> {
    // The base is the first sample's time with min applied to hour, minute and second, then
    // converted back to seconds. first() throws on an empty list.
    val base = first().time.secondToCalender()
        .min(Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND).timeInMillis / 1000
    val result = mutableListOf<List<Entry>>()
    var list = mutableListOf<Entry>()
    var lastTime = 0
    forEach {
        // Minutes since base. For example, a sample at base + 5400 s gives x = 90.
        val time: Int = ((it.time - base) / 60).toInt()
        // 没有记录大于30分钟
        if (time - lastTime >= 30) {
            // lastTime starts at 0, so a first sample at minute 30 or later also enters this
            // branch. The empty list keeps it from adding an empty segment.
            if (list.isNotEmpty()) {
                result.add(list)
                list = mutableListOf()
            }
        }
        list.add(Entry(time.toFloat(), it.heartRate.toFloat(), it))
        lastTime = time
    }
    // The last run is always appended, so a single sample yields one segment.
    result.add(list)
    return result
}

fun List<SleepSegment>.getDailySleepLine(): List<SleepBean> {
    val result = mutableListOf<SleepBean>()
    var list = mutableListOf<SleepSegment>()
    var lastTime = 0L
    forEach {
        // 与上一条记录的时间间隔超过60则开始新的分段
        if (it.time - lastTime > 60) {
            if (list.isNotEmpty()) {
                result.add(SleepBean(list.first().time, list.last().time, list))
                list = mutableListOf()
            }
        }
        list.add(it)
        lastTime = it.time
    }
    // list.first() throws on empty input, so callers must pass at least one segment.
    result.add(SleepBean(list.first().time, list.last().time, list))
    return result
}
