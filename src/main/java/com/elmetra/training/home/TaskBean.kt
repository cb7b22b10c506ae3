/*
 * Gson-mapped, Parcelable task for one day of a plan. Its derived flags are computed from the raw
 * state and type ints, which use the companion constants, and from offsetToday. The flags are
 * recomputed on every read, so changing the mutable offsetToday takes effect at once.
 */
package com.elmetra.training.home

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * {\"calorie\":0,\"challenge\":false,\"current_value\":0,\"duration\":0,\"is_first_task\":false,\"is_leave\":false,\"is_today\":false,
 * \"season_id\":61,\"task_state\":0,\"task_type\":0,\"target_value\":300,\"class_end_time\":\"\",\"class_id\":26979,\"id\":0,
 * \"stage_id\":84,\"task_id\":0,\"task_source\":0,\"member_id\":0,\"day\":31980000,\"finish_time\":\"\",\"gmt_modified\":\"02/07\",
 * \"class\":{\"week_and_weekday\":\"\",\"id\":26979,\"title\":\"学校团体操\",\"status\":0,\"type\":0,\"deadline\":\"\",\"course_time\":\"00:00-23:59\","
 * \"teamer_config\":{\"opened\":false}}}",}
 */
@Parcelize
data class TaskBean(
        @SerializedName("class_id") val courseId: Int = 0,
        /**
         * 当前天的 0:00 时间
         */
        val day: Long = 0,
        @SerializedName("is_leave") val isLeave: Boolean = false,
        @SerializedName("is_today") val isToday: Boolean = false,
        /**
         * 当前任务状态
         * STATE_TASK_NONE  无
         * STATE_TASK_FAILED 失败
         * STATE_TASK_RUNNING 运行中
         * STATE_TASK_SUCCESS 已完成
         * STATE_TASK_IDLE 待办（未激活）
         */
        @SerializedName("task_state") val state: Int = 0,
        /**
         * 任务类型
         * TYPE_VIDEO_COURSE 视频课
         * TYPE_RUNNING 跑步
         * TYPE_PHYSICAL_COURSE 实体课
         * TYPE_STEP_COUNT 计步
         */
        @SerializedName("task_type") val type: Int = 0,
        @SerializedName("class") val course: CourseBean? = null,
        // 目标值
        @SerializedName("target_value") val targetValue: Int = 0,
        // 完成值
        @SerializedName("current_value") val currentValue: Int = 0,
        /**
        基于 server day 的偏移值，日历补课仅支持用户修改“未来”的计划日程，所以会有<0的情况
         */
        var offsetToday: Int = 0,
        var canAskForLeave: Boolean = false
) : Parcelable {

    /**
     * Both running and idle count as runnable, so a locked task is also runnable.
     */
    val isRunnable: Boolean get() {
        return state == STATE_TASK_RUNNING || state == STATE_TASK_IDLE
    }

    val isLocked: Boolean get() {
        return state == STATE_TASK_IDLE
    }

    /**
     * Only types 0 to 3 count as training. Rest (10) and any other value give false.
     */
    val isTraining: Boolean get() {
        return type in TYPE_VIDEO_COURSE..TYPE_STEP_COUNT
    }

    val isRest: Boolean get() {
        return type == TYPE_REST
    }

    /**
     * A state outside 0 to 4 makes isRunnable, isLocked, isNull and isFinish all false.
     */
    val isNull: Boolean get() {
        return state == STATE_TASK_NONE
    }

    val isFinish: Boolean get() {
        return  state == STATE_TASK_FAILED || state == STATE_TASK_SUCCESS
    }

    /**
     * Example: offsetToday -1 is closed, while 0 (today) and positive offsets stay open.
     */
    val isClosed: Boolean get() {
        return offsetToday < 0
    }

    /**
     * Plain Int constants, not an enum, so unknown server values pass through unchanged.
     */
    companion object {
        const val TYPE_VIDEO_COURSE = 0
        const val TYPE_RUNNING = 1
        const val TYPE_PHYSICAL_COURSE = 2
        const val TYPE_STEP_COUNT = 3
        const val TYPE_REST = 10

        const val STATE_TASK_NONE = 0
        const val STATE_TASK_FAILED = 1
        const val STATE_TASK_RUNNING = 2
        const val STATE_TASK_SUCCESS = 3
        const val STATE_TASK_IDLE = 4
    }
}
