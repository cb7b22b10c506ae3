/*
 * Gson-mapped sleep record: start and end times plus an optional list of sleep segments.
 */
package com.elmetra.devices.band.home

import com.elmetra.devices.bean.SleepSegment
import com.google.gson.annotations.SerializedName

class BandSleep(
    @SerializedName("start_time")
    val startTime: Long,
    @SerializedName("end_time")
    val endTime: Long,
    @SerializedName("sleep_data")
    val segments: List<SleepSegment>?
)
