/*
 * Holds one step segment: a time, total, normal, walk and run step counts, calories and distance.
 * Each count and measure defaults to zero, and the step fields use snake_case Gson keys.
 */
package com.elmetra.devices.bean

import com.google.gson.annotations.SerializedName

data class StepSegmentBean(
        val time: Long,
        @SerializedName("total_steps")
        val totalSteps: Int = 0,
        @SerializedName("normal_steps")
        val normalSteps: Int = 0,
        @SerializedName("walk_steps")
        val walkSteps: Int = 0,
        @SerializedName("run_steps")
        val runSteps: Int = 0,
        val calories: Float = 0f,
        val distance: Float = 0f
)
