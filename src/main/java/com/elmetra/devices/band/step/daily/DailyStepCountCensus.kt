/*
 * Gson-mapped daily step summary with totals, a data-source code and an array of per-segment step
 * counts. equals and hashCode are overridden so the array compares by content, which lets adapters
 * recognise the ERROR placeholder with ==.
 */
package com.elmetra.devices.band.step.daily

import com.google.gson.annotations.SerializedName

data class DailyStepCountCensus(
    @SerializedName("cur_date") val date: Long,
    val distance: Int,
    @SerializedName("data_source") val dataSource: Int,
    val calories: Float,
    @SerializedName("steps") val stepCount: Int,
    @SerializedName("steps_list") val segments: IntArray,
    @SerializedName("total_time") val duration: Int
) {

    companion object {
        /**
         * All-zero placeholder with 144 segments, that is 24 groups of six, matching the chart
         * adapter's hourly sums; adapters substitute it for missing data.
         */
        val ERROR = DailyStepCountCensus(
            date = 0,
            distance = 0,
            dataSource = 0,
            calories = 0F,
            stepCount = 0,
            segments = IntArray(24 * 6),
            duration = 0
        )
    }

    /**
     * A data class would compare the IntArray by reference, so segments is compared with
     * contentEquals while the other fields use plain !=.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as DailyStepCountCensus
        if (date != other.date) return false; if (distance != other.distance) return false; if (dataSource != other.dataSource) return false; if (calories != other.calories) return false; if (stepCount != other.stepCount) return false; if (!segments.contentEquals(other.segments)) return false; if (duration != other.duration) return false
        return true
    }

    /**
     * Leaves out dataSource, yet objects that equals calls equal still get equal hashes.
     */
    override fun hashCode(): Int {
        var result = date.hashCode()
        result = 31 * result + distance
        result = 31 * result + calories.hashCode()
        result = 31 * result + stepCount
        result = 31 * result + segments.contentHashCode()
        result = 31 * result + duration
        return result
    }
}
