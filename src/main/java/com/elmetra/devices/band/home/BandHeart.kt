/*
 * Gson-mapped heart-rate record: a day value read from the day key plus optional segments.
 */
package com.elmetra.devices.band.home

import com.elmetra.devices.bean.HeartRateSegment
import com.google.gson.annotations.SerializedName

class BandHeart(
    @SerializedName("day")
    val date: Long,
    @SerializedName("heart_rate")
    val heartRate: List<HeartRateSegment>?
)
