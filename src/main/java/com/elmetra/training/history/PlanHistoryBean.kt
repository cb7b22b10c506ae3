/*
 * Holds one plan record, read by Gson under its serialized field names, and exposes values for the
 * list row binding. State 1 marks the running plan, which shows a progress line and its own name
 * colour, while state 2 shows the report button. Start and end times go through secondToCalender
 * before being formatted as a date range.
 */
package com.elmetra.training.history

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import com.elmetra.corelab.utils.getColor
import com.elmetra.corelab.utils.getLocalDateFormater
import com.elmetra.corelab.utils.isSameYear
import com.elmetra.corelab.utils.secondToCalender
import com.elmetra.training.R
import com.google.gson.annotations.SerializedName

class PlanHistoryBean(
    @SerializedName("user_plan_id")
    val planId: Int = 0,
    @SerializedName("begin_time")
    val startTime: Long = 0,
    private val days: Int = 0,
    @SerializedName("end_time")
    val endTime: Long = 0,
    @SerializedName("plan_name")
    val planName: String = "",
    val state: Int = 0,
    @SerializedName("training_days")
    val trainingDays: Int = 0
) {

    /**
     * 获取计划名字的富文本展示
     */
    val formatName: CharSequence
        get() = SpannableString.valueOf(planName).apply {
            // The colour span covers the whole name, from 0 to length: state 1 uses rgb222222 and
            // every other state uses rgb7a7a7a.
            setSpan(
                ForegroundColorSpan(
                    getColor(if (state == 1) R.color.rgb222222 else R.color.rgb7a7a7a)
                ), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

    /**
     * 获取训练时间的文本展示
     */
    val formatDuration: CharSequence
        get() {
            val start = startTime.secondToCalender()
            val end = endTime.secondToCalender()
            // When start and end share a year, the end drops its year, giving yyyy.MM.dd-MM.dd;
            // otherwise both ends use yyyy.MM.dd.
            val isSameYear = start.isSameYear(end)
            val formatA = "yyyy.MM.dd".getLocalDateFormater()

            return "训练时间：" + (if (isSameYear)
                "${formatA.format(start.timeInMillis)}-${"MM.dd".getLocalDateFormater().format(end.timeInMillis)}"
            else
                "${formatA.format(start.timeInMillis)}-${formatA.format(end.timeInMillis)}")
        }

    /**
     * 获取训练进度的文本展示
     */
    val formatDesc: CharSequence?
        get() = if (state == 1) "${days}天 ${trainingDays}个任务" else null

    /**
     * 是否显示计划的训练进度
     */
    val isDescVisible: Boolean
        get() = state == 1

    /**
     * 是否显示计划的查看报告按钮
     */
    val isReportBtnVisible: Boolean
        get() = state == 2
}
