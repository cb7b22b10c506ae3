/*
 * Holds one day's sleep summary as read by Gson through the `SerializedName` keys. It adds three
 * client-side fields: `preload`, `date` and `lastUploadTime`, which the view model stamps after
 * creating or loading it. The previous/next checks compare `date` against the first and last
 * upload times.
 */
package com.elmetra.devices.band.sleep

import com.elmetra.devices.bean.SleepSegment
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so `DailySleepCensus()` works as an empty placeholder day.
 */
class DailySleepCensus(
        @SerializedName("start_time")
        val startTime: Long = 0L,
        @SerializedName("end_time")
        val endTime: Long = 0L,
        //深睡眠时长
        @SerializedName("deep_time")
        val deepDuration: Int = 0,
        //深睡眠占比(%)
        @SerializedName("deep_time_rate")
        val deepDurationPercentage: Int = 0,
        //浅睡眠时长
        @SerializedName("shallow_time")
        val lightDuration: Int = 0,
        //浅睡眠占比(%)
        @SerializedName("shallow_time_rate")
        val lightDurationPercentage: Int = 0,
        @SerializedName("activity_time")
        val wakeDuration: Int = 0,
        //结束睡眠得分
        @SerializedName("end_sleep_score")
        val endSleepScore: Int = 0,
        //睡眠时长得分
        @SerializedName("sleep_duration_score")
        val sleepDurationScore: Int = 0,
        //起始睡眠得分
        @SerializedName("start_sleep_score")
        val startSleepScore: Int = 0,
        //深睡眠得分
        @SerializedName("deep_score")
        val deepScore: Int = 0,
        //睡眠总时长
        @SerializedName("total_time")
        val duration: Int = 0,
        @SerializedName("first_upload_time")
        val firstUploadTime: Long = 0,
        @SerializedName("sleep_data")
        val data: List<SleepSegment>? = null
) {
    /**
     * True marks a placeholder made before the server answered. `loadServerDailySleep` resets it
     * to false.
     */
    var preload: Boolean = false

    fun hasPrevious(): Boolean {
        // A placeholder keeps `firstUploadTime` 0, so any positive `date` reports a previous day.
        return date > firstUploadTime
    }

    fun hasNext(): Boolean {
        // `lastUploadTime` is set to the view model's `curDay`. For example, with `date` equal to
        // `curDay` this is false, so paging stops at that day.
        return date < lastUploadTime
    }

    var date = 0L

    var lastUploadTime = 0L
}
