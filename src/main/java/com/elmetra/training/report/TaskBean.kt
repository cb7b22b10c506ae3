/*
 * A Gson-mapped task entry holding the day in seconds, a finish flag and a type. dayOfMonth
 * derives the calendar day from day.
 */
package com.elmetra.training.report

import com.elmetra.corelab.utils.secondToCalender
import com.google.gson.annotations.SerializedName
import java.util.Calendar

class TaskBean(
    val day: Long = 0,
    @SerializedName("is_finish")
    val isFinish: Boolean = false,
    @SerializedName("task_type")
    val taskType: Int = 0
) {

    val dayOfMonth: Int
        get() = day.secondToCalender()[Calendar.DAY_OF_MONTH]
}
