/*
 * Holds one day's step data parsed by Gson from the JSON keys shown, plus local state set
 * elsewhere; hasPrevious and hasNext compare that local date against firstUploadTime and
 * lastUploadTime, with both bounds excluded.
 */
package com.elmetra.devices.band.step.daily

import com.google.gson.annotations.SerializedName

data class DailyStepCountBean(
    @SerializedName("detail") val data: DailyStepCountCensus? = null,
    @SerializedName("first_upload_time") val firstUploadTime: Int = 0,
    @SerializedName("upload_time") val updateTime: Int = 0,
    @SerializedName("log_list") val uploadRecord: List<DailyUploadRecordBean>? = null
) {

    var isDirty = false
    var date = 0L
    var lastUploadTime = 0
    var preload = true

    fun hasPrevious(): Boolean = date > firstUploadTime
    fun hasNext(): Boolean = date < lastUploadTime
}
