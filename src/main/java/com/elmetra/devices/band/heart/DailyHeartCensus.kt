/*
 * One day's heart-rate summary parsed from JSON by Gson through the serialized names, plus
 * client-side date, lastUploadTime and isPreload fields set after parsing, which decide whether
 * earlier or later days can be browsed.
 */
package com.elmetra.devices.band.heart

import com.elmetra.devices.bean.HeartRateSegment
import com.google.gson.annotations.SerializedName

class DailyHeartCensus(
        @SerializedName("heart_rate")
        val data: MutableList<HeartRateSegment>? = null,
        @SerializedName("avg_heart_rate")
        val avgHeart: Int = 0,
        @SerializedName("max_heart_rate")
        val maxHeart: Int = 0,
        @SerializedName("min_heart_rate")
        val minHeart: Int = 0,
        @SerializedName("first_upload_time")
        val firstUploadTime: Int = 0
) {
    var date: Long = 0
    var lastUploadTime: Long = 0
    var isPreload: Boolean = false

    /**
     * An Int firstUploadTime is compared with the Long date, so both must hold the same time unit.
     */
    fun hasPrevious() = date > firstUploadTime

    fun hasNext() = date < lastUploadTime
}
