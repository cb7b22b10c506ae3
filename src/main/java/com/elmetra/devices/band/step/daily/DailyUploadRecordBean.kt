/*
 * Holds one uploaded step session from JSON. The @SerializedName keys map the time window, steps
 * and upload time, while distance and calories use their own field names.
 */
package com.elmetra.devices.band.step.daily

import com.google.gson.annotations.SerializedName

data class DailyUploadRecordBean(
        @SerializedName("begin_time")
        val startTime: Long,
        @SerializedName("end_time")
        val endTime: Long,
        val distance: Int,
        val calories: Float,
        @SerializedName("steps")
        val stepCount: Int,
        @SerializedName("upload_time")
        val uploadTime: Long
)
