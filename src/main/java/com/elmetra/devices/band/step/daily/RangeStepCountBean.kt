/*
 * Holds step data for a date range: daily entries, the first upload time and range statistics. The
 * body fields keep navigation state used by hasPrevious and hasNext.
 */
package com.elmetra.devices.band.step.daily

import com.google.gson.annotations.SerializedName

data class RangeStepCountBean(
        @SerializedName("data_list")
        val dailyCensuses: List<DailyStepCountCensus>? = null,
        @SerializedName("first_upload_time")
        val firstUploadTime: Int = 0,
        @SerializedName("statistics")
        val rangeCensus: RangeStepCountCensus? = null
) {

    var isDirty: Boolean = false

    var preload: Boolean = true

    var date:Long = 0

    var lastUploadTime: Int = 0

    /**
     * Both methods compare the Long date against Int bounds. With date left at 0 and
     * firstUploadTime at 0, hasPrevious is false.
     */
    fun hasPrevious() = date > firstUploadTime
    fun hasNext() = date < lastUploadTime
}
