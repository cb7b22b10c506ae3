/*
 * Holds one plan report decoded by Gson, with each annotation naming the snake_case JSON key. The
 * footer's setupFlow reads duration as seconds and divides distance by 1000 for its km column, and
 * it hides any total that is zero or negative.
 */
package com.elmetra.training.report

import com.google.gson.annotations.SerializedName

class PlanReportBean(
    @SerializedName(value = "plan_name")
    val planName: String?,

    @SerializedName(value = "finish_count")
    val finishCount:Int,

    @SerializedName(value = "sport_feel")
    val sportFeel: List<Entry>,

    @SerializedName(value = "sport_segment")
    val sportSegment: List<Entry>,

    @SerializedName(value = "task_count")
    val taskCount:Int,

    @SerializedName(value = "task_list")
    val taskList: List<TaskBean>,

    @SerializedName(value = "total_calories")
    val calories: Float,

    @SerializedName(value = "total_distance")
    val distance: Int,

    @SerializedName(value = "total_steps")
    val stepCount:Int,

    @SerializedName(value = "total_time")
    val duration:Int
)
