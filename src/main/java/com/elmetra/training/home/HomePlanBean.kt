/*
 * Holds the user's plan state, weekly training time and task list, and places each task relative
 * to today's task.
 */
package com.elmetra.training.home

import com.google.gson.annotations.SerializedName

class HomePlanBean(
    @SerializedName("user_plan_id")
    val id: Int = 0,
    @SerializedName("training_state")
    var state: Int = 0, //0 - 未设置课表，1 - 未连接设备，2 - 课表生成中，3 - 课表完成，4-开始训练
    @SerializedName("total_week_time")
    val weeklyTrainingDuration:Int,
    @SerializedName("task_list")
    val tasks: List<TaskBean>? = null
) {
    //初始化，设置偏移量
    fun setup() {
        // Gives each task its distance from today's task, so today at index 2 gives index 0 an
        // offset of -2; if no task is today, offsets are left unchanged.
        tasks?.run {
            val indexToday = indexOfFirst { it.isToday }
            if (indexToday >= 0) {
                forEachIndexed { index, taskBean ->
                    taskBean.offsetToday = index - indexToday
                }
            }
        }
    }

    /**
     * Returns the first index whose task is today or is not isNull; it returns 0 for null tasks
     * and -1 when nothing matches.
     */
    fun startIndex(): Int {
        if (tasks == null) return 0
        tasks.forEachIndexed { index, taskBean ->
            if (taskBean.isToday) return index
            if (!taskBean.isNull) return index
        }
        return -1
    }

    companion object {
        /** 用户未完成问卷 */
        const val STATE_PLAN_NO_QUESTIONNAIRE = 0
        /** 用户未连接设备 */
        const val STATE_PLAN_NO_DEVICE = 1
        /** 训练计划生成中 */
        const val STATE_PLAN_CREATING = 2
        /** 训练计划生成完成 */
        const val STATE_PLAN_FINISH = 3
        /** 训练中 */
        const val STATE_PLAN_RUNNING = 4
    }
}
