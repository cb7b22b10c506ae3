/*
 * Combines daily step records from the server with locally stored all-day records into one
 * newest-first list, in which each week's summary bean sits before one of that week's days. Local
 * records become daily beans with 144 ten-minute slots, are merged per date, and are then summed
 * per Monday-starting week. Server days in weeks that also have local data are merged into those
 * dates first. The week helpers share one Calendar, so timeToWeek must set it up before mergeWeek
 * reads it.
 */
package com.elmetra.record.stepcount

import com.elmetra.corelab.utils.getLocalDateFormater
import com.elmetra.corelab.utils.min
import com.elmetra.devices.bean.AllDayStepBean
import com.elmetra.devices.bean.StepSegmentBean

import java.util.Calendar
import java.util.Calendar.DAY_OF_MONTH
import java.util.Calendar.DAY_OF_WEEK
import java.util.Calendar.MONDAY
import java.util.Calendar.MONTH
import java.util.Calendar.SUNDAY
import java.util.Calendar.YEAR

import kotlin.math.min

internal class StepCountMerger(private val server: List<DailyStepBean>, private val local: List<AllDayStepBean>) {
    private val calendar = Calendar.getInstance()
    /**
     * Maps Calendar.DAY_OF_WEEK (Sunday 1 to Saturday 7) to a Monday-first slot: indexOf(2) gives
     * 0 for Monday and indexOf(1) gives 6 for Sunday.
     */
    private val weekdays = intArrayOf(2, 3, 4, 5, 6, 7, 1)

    fun merge(): List<StepBean> {
        return mergeInternal().toStepBeanList()
    }

    private fun mergeInternal(): List<DailyStepBean> {
        if (local.isEmpty()) {
            return server
        }
        val localByDay = mergeDay(convertLocal(local))
        if (server.isEmpty()) {
            return mergeWeek(localByDay).sortedByDescending { it.time }
        }
        val weeks = localByDay.map { it.time.timeToWeek() }.toSet()
        // Splits server days by whether their week also has local days; only the overlapping ones
        // are merged with local data, and the rest are kept unchanged.
        val grouped = server.groupBy { it.time.timeToWeek() in weeks }
        val overlap = grouped[true]
        val mergeServer = grouped[false] ?: emptyList()
        val week = ArrayList(mergeServer)
        if (overlap.isNullOrEmpty()) {
            week.addAll(mergeWeek(localByDay))
        } else {
            // Local beans come first, so for a shared date mergeDay keeps and mutates the local
            // bean and takes its calorie from the server bean.
            val dayList = ArrayList(localByDay).also { it.addAll(overlap) }
            week.addAll(mergeWeek(mergeDay(dayList)))
        }
        return week.sortedByDescending { it.time }
    }

    private fun mergeDay(all: List<DailyStepBean>): List<DailyStepBean> {
        val map = linkedMapOf<String, DailyStepBean>()
        all.forEach {
            val data = it.time.toDate()
            // The first bean seen for a date is mutated in place. It keeps the earliest time, sums
            // steps and distance, sums slots pairwise over the shorter array, and takes the later
            // bean's calorie. Its duration becomes 600 seconds per non-zero slot, so 3 active
            // slots give 1800.
            val bean = when (val exB = map[data]) {
                null -> it
                else -> {
                    exB.time = min(exB.time, it.time)
                    exB.stepCount += it.stepCount
                    exB.distance += it.distance
                    exB.stepCountArr = exB.stepCountArr.zip(it.stepCountArr) { a, b -> a + b }.toIntArray()
                    exB.calorie = it.calorie
                    exB.duration = exB.stepCountArr.count { a -> a != 0 } * 600L
                    exB
                }
            }
            map[data] = bean
        }
        return map.values.toList()
    }

    private fun mergeWeek(all: List<DailyStepBean>): List<DailyStepBean> {
        val grouped = all.groupBy { it.time.timeToWeek() }
        val weeks = linkedMapOf<String, List<DailyStepBean>>()
        grouped.forEach { (week, data) ->
            val weekBean = WeekStepBean()
            val stepArr = IntArray(7)
            // Days are sorted oldest first, so it[0] is the week's earliest day and gets the week
            // bean, while the other days' weekStepBean is cleared.
            weeks[week] = data.sortedBy { it.time }.apply {
                forEach { day ->
                    day.weekStepBean = null
                    calendar.timeInMillis = day.time * 1000
                    stepArr[weekdays.indexOf(calendar[DAY_OF_WEEK])] = day.stepCount
                    weekBean.totalDistance += day.distance
                    weekBean.totalSteps += day.stepCount
                }
            }.also {
                weekBean.stepArr = stepArr
                // The calendar still holds this week's last day. Because timeToWeek set
                // firstDayOfWeek to Monday, setting Monday and then Sunday gives this week's start
                // and end in seconds.
                calendar.set(DAY_OF_WEEK, MONDAY)
                weekBean.startDate = calendar.timeInMillis / 1000
                calendar.set(DAY_OF_WEEK, SUNDAY)
                weekBean.endDate = calendar.timeInMillis / 1000
                it[0].weekStepBean = weekBean
            }
        }
        return weeks.flatMap { it.value }
    }

    private fun convertLocal(local: List<AllDayStepBean>): List<DailyStepBean> = local.map {
        // Calories are summed in tenths with each segment truncated: 1.27 and 0.35 give 12 + 3 =
        // 15, which becomes 1.5.
        val calories = it.stepSegments.sumBy { segment -> (segment.calories * 10).toInt() }
        DailyStepBean(it.time, it.totalSteps, it.totalDistance, 0, calories / 10f, convertStepSegment(it.time, it.stepSegments))
    }

    /**
     * 计算一天中[StepSegmentBean]的分钟数据
     * 每小时6个点，一天总共24小时，因此是 24 * 6 = 144
     */
    private fun convertStepSegment(time: Long, stepSegmentBean: List<StepSegmentBean>): IntArray {
        // Truncates to local midnight.
        val startTime = Calendar.getInstance().apply { timeInMillis = time * 1000 }
            .min(Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND).timeInMillis / 1000
        val stepArr = IntArray(144) { 0 }
        stepSegmentBean.forEach {
            // A segment's timestamp marks the end of its ten-minute slot, so a segment 600 seconds
            // after midnight lands in index 0.
            val index = ((it.time - startTime) / 600).toInt() - 1
            stepArr[index] += it.totalSteps
        }
        return stepArr
    }

    private fun List<DailyStepBean>.toStepBeanList(): List<StepBean> = ArrayList<StepBean>().apply {
        this@toStepBeanList.forEach {
            // Puts each week bean directly before the day that carries it.
            it.weekStepBean?.let { w -> add(w) }
            add(it)
        }
    }

    private fun Long.timeToWeek(): String {
        calendar.firstDayOfWeek = MONDAY
        calendar.timeInMillis = this * 1000
        // The key is the date of the week's Monday, so a week that crosses a month boundary gets
        // one key. MONTH is zero-based.
        calendar.set(DAY_OF_WEEK, MONDAY)
        return "${calendar[YEAR]}-${calendar[MONTH]}-${calendar[DAY_OF_MONTH]}"
    }

    /**
     * Gives the local date key that mergeDay groups by; timestamps are in seconds.
     */
    fun Long.toDate(): String = run {
        Calendar.getInstance().apply { timeInMillis = this@toDate * 1000 }.let {
            "yyyy-MM-dd".getLocalDateFormater().format(it.timeInMillis)
        }
    }
}
