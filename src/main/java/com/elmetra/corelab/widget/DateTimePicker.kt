/*
 * Builds hour and minute wheels on top of WheelPicker. The range, step and selection are kept in
 * plain fields until makeWheels runs, and after that the selection is read back from the wheels.
 * Changing the hour refills the minute list for that hour, so the first and last hours of the
 * range offer only the minutes inside it.
 */
package com.elmetra.corelab.widget

import android.app.Activity
import android.widget.LinearLayout

/**
 * Hour / minute wheels (24-hour) inside a time range, minutes in steps of [setMinuteInterval]. The
 * app creates it only as a time picker, DateTimePicker(activity, -1, 3): date mode -1 is "no date
 * wheels" and time mode 3 is "24 hours", which is what this builds. Set up before [contentView] is
 * read; the selection is read back from [selectedHour] and [selectedMinute] ("07", "30").
 */
@Suppress("UNUSED_PARAMETER")
class DateTimePicker(activity: Activity, dateMode: Int, timeMode: Int) : WheelPicker(activity) {

    private var startHour = 0
    private var startMinute = 0
    private var endHour = 23
    private var endMinute = 59
    private var minuteInterval = 1
    /**
     * Only hour and minute are kept; null means the start of the range.
     */
    private var selectedTime: IntArray? = null

    private lateinit var hourWheel: WheelView
    private lateinit var minuteWheel: WheelView

    val selectedHour: String
        get() = current()[0].toString().padStart(2, '0')

    val selectedMinute: String
        get() = current()[1].toString().padStart(2, '0')

    fun setTimeRangeStart(hour: Int, minute: Int) {
        startHour = hour
        startMinute = minute
    }

    fun setTimeRangeEnd(hour: Int, minute: Int) {
        endHour = hour
        endMinute = minute
    }

    fun setMinuteInterval(interval: Int) {
        minuteInterval = interval
    }

    /**
     * [month] and [day] belong to the date wheels, which this time-only picker does not have.
     */
    @Suppress("UNUSED_PARAMETER")
    fun setSelectedItem(month: Int, day: Int, hour: Int, minute: Int) {
        selectedTime = intArrayOf(hour, minute)
    }

    override fun makeWheels(row: LinearLayout) {
        // Read before the wheels exist, so it is the clamped selection.
        val sel = current()
        hourWheel = addWheel(row, "时")
        minuteWheel = addWheel(row, "分")
        // The hour index is the offset from startHour: 09 with startHour 8 is item 1.
        hourWheel.setItems((startHour..endHour).map { it.toString().padStart(2, '0') }, sel[0] - startHour)
        fillMinutes(sel[1])
        hourWheel.onSelected = {
            fillMinutes(if (resetWhileWheel) -1 else minute())
        }
    }

    // The wheels' values once built, otherwise the selection clamped into the range.
    private fun current(): IntArray {
        // minuteWheel is assigned last, so the wheels are read only once both exist.
        if (::minuteWheel.isInitialized) {
            return intArrayOf(hourWheel.selectedItem.toInt(), minute())
        }
        val sel = selectedTime ?: return intArrayOf(startHour, startMinute)
        // Times compare as minutes since midnight. 7:50 is 470, below a start of 8:30 (510), so
        // the start is returned.
        val time = sel[0] * 60 + sel[1]
        return when {
            time < startHour * 60 + startMinute -> intArrayOf(startHour, startMinute)
            time > endHour * 60 + endMinute -> intArrayOf(endHour, endMinute)
            else -> sel
        }
    }

    private fun minute() = minuteWheel.selectedItem.toIntOrNull() ?: 0

    // Minutes of the selected hour that are multiples of the interval; selects the last one not
    // after [keep] (-1 picks the first).
    private fun fillMinutes(keep: Int) {
        val hour = hourWheel.selectedItem.toInt()
        val first = if (hour == startHour) startMinute else 0
        val last = if (hour == endHour) endMinute else 59
        // With interval 15 a full hour gives 00, 15, 30 and 45. If no minute in the span is a
        // multiple, e.g. 01 to 14 in a one-hour range, the list holds just the first minute.
        val minutes = (first..last).filter { it % minuteInterval == 0 }.ifEmpty { listOf(first) }
        // indexOfLast gives -1 when nothing is at or below keep, as with keep -1, and
        // coerceAtLeast turns that into the first item. Keep 40 with the 15-minute list selects
        // 30.
        val index = minutes.indexOfLast { it <= keep }.coerceAtLeast(0)
        minuteWheel.setItems(minutes.map { it.toString().padStart(2, '0') }, index)
    }
}
