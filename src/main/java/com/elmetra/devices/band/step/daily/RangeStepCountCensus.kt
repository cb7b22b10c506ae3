/*
 * Range totals read from the "statistics" object: average and maximum steps, plus total calories,
 * distance, steps and duration. The Kotlin names differ from the JSON keys.
 */
package com.elmetra.devices.band.step.daily

import com.google.gson.annotations.SerializedName

data class RangeStepCountCensus(
        @SerializedName("avg_steps")
        val avgStepCount: Int,
        @SerializedName("max_steps")
        val maxStepCount: Int,
        @SerializedName("total_calories")
        val totalCalories: Float,
        @SerializedName("total_distance")
        val totalDistance: Int,
        @SerializedName("total_steps")
        val totalStepCount: Int,
        @SerializedName("total_time")
        val totalDuration: Int
)
