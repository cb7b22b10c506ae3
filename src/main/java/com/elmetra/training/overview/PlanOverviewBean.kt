/*
 * Holds one plan's overview as mapped from JSON by Gson and formats it for display, with
 * setupLeaveDay indexing the task list relative to today.
 */
package com.elmetra.training.overview

import com.elmetra.corelab.utils.getLocalDateFormater
import com.elmetra.training.home.TaskBean
import com.google.gson.annotations.SerializedName

class PlanOverviewBean(
		@SerializedName("user_plan_id") val id: String,
		@SerializedName("plan_name") val name: String,
		@SerializedName("begin_time") private val startTime: Long,
		@SerializedName("end_time") private val endTime: Long,
		private val days: Int,
		var teacher: String,
		@SerializedName("training_days") private val trainingDays: Int,
		@SerializedName("task_list") val planItems: List<TaskBean>
) {
	// Sets each task's offset from today and marks the first eligible task from today on as leave-able
	fun setupLeaveDay() {
		// When no task is marked today, indexing falls back to the first task.
		val position = planItems.indexOfFirst { it.isToday }.let { if (it >= 0) it else 0 }
		for ((index, item) in planItems.withIndex()) {
			// If today is index 2, the offsets run -2, -1, 0, 1 and so on.
			item.offsetToday = index - position
		}
		planItems.subList(position, planItems.size).firstOrNull { it.type != 10 && it.state != 0 && it.state != 3 }?.canAskForLeave = true
	}

	fun getDaysAndCount(): String {
		return "${days}天， 共${trainingDays}个任务"
	}

	fun getFormatDuration(): String {
		// The stored times are in seconds, so they are scaled to milliseconds before formatting.
		val start = "yyyy.MM.dd".getLocalDateFormater().format(startTime * 1000)
		val end = "yyyy.MM.dd".getLocalDateFormater().format(endTime * 1000)
		// When both dates fall in the same year, the end drops its leading "yyyy." and shows only
		// "MM.dd".
		return if (end.substring(0, 4) == start.substring(0, 4)) {
			"$start-${end.substring(5)}"
		} else {
			"$start-$end"
		}
	}
}
