/*
 * Holds a timestamp and a heart rate, serialised under the JSON name heart_rate.
 */
package com.elmetra.devices.bean

import com.google.gson.annotations.SerializedName

data class HeartRateSegment(
    val time: Long,
    @SerializedName("heart_rate") val heartRate: Int,
)
