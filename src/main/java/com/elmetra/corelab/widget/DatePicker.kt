/*
 * Builds three linked wheels on top of WheelPicker. makeWheels fills the year wheel from the
 * range, then the months for the chosen year and the days for the chosen month, and hooks each
 * wheel's onSelected to refill the wheels after it. Before the wheels exist, the range and the
 * selection live in plain int arrays and current() answers from them. After that current() reads
 * the wheels, so the selected getters work at both stages.
 */
package com.elmetra.corelab.widget

import android.app.Activity
import android.widget.LinearLayout
import java.util.Calendar

/**
 * Year / month / day wheels inside a range (by default 2010-01-01 to 2030-12-31). The range and the
 * selection are set before [contentView] is read; the selection is then read back from
 * [selectedYear], [selectedMonth] and [selectedDay] ("2020", "05", "09").
 */
class DatePicker(activity: Activity) : WheelPicker(activity) {

    private var start = intArrayOf(2010, 1, 1)
    private var end = intArrayOf(2030, 12, 31)
    private var selected: IntArray? = null

    private lateinit var yearWheel: WheelView
    private lateinit var monthWheel: WheelView
    private lateinit var dayWheel: WheelView

    val selectedYear: String
        get() = current()[0].toString()

    val selectedMonth: String
        get() = current()[1].toString().padStart(2, '0')

    val selectedDay: String
        get() = current()[2].toString().padStart(2, '0')

    /** @param month 1 to 12 */
    fun setRangeStart(year: Int, month: Int, day: Int) {
        start = intArrayOf(year, month, day)
    }

    /** @param month 1 to 12 */
    fun setRangeEnd(year: Int, month: Int, day: Int) {
        end = intArrayOf(year, month, day)
    }

    /** @param month 1 to 12; a date outside the range selects the nearer end of it. */
    fun setSelectedItem(year: Int, month: Int, day: Int) {
        selected = intArrayOf(year, month, day)
    }

    override fun makeWheels(row: LinearLayout) {
        // Read before the wheels exist, so it is the clamped selection.
        val sel = current()
        yearWheel = addWheel(row, "年")
        monthWheel = addWheel(row, "月")
        dayWheel = addWheel(row, "日")
        // The year index is the offset from the range start: selecting 2020 with start 2010 picks
        // item 10.
        yearWheel.setItems((start[0]..end[0]).map { it.toString() }, sel[0] - start[0])
        fillMonths(sel[1])
        fillDays(sel[2])
        // Months are refilled before days because fillDays reads the month wheel; otherwise the
        // day list would follow the old month.
        yearWheel.onSelected = {
            fillMonths(if (resetWhileWheel) 0 else month())
            fillDays(if (resetWhileWheel) 0 else day())
        }
        monthWheel.onSelected = {
            fillDays(if (resetWhileWheel) 0 else day())
        }
    }

    // The wheels' values once built, otherwise the selection clamped into the range.
    private fun current(): IntArray {
        // dayWheel is assigned last in makeWheels, so this branch reads the wheels only once all
        // three exist.
        if (::dayWheel.isInitialized) {
            return intArrayOf(yearWheel.selectedItem.toInt(), month(), day())
        }
        val sel = selected ?: return start
        return when {
            // Dates compare by year, then month, then day: 2008-06-15 against start 2010-01-01
            // returns the start array.
            compare(sel, start) < 0 -> start
            compare(sel, end) > 0 -> end
            else -> sel
        }
    }

    private fun month() = monthWheel.selectedItem.toIntOrNull() ?: 0

    private fun day() = dayWheel.selectedItem.toIntOrNull() ?: 0

    // Months of the selected year, keeping [keep] when it is among them (0 picks the first).
    private fun fillMonths(keep: Int) {
        val year = yearWheel.selectedItem.toInt()
        val first = if (year == start[0]) start[1] else 1
        val last = if (year == end[0]) end[1] else 12
        // coerceIn turns the kept month into an index. With start 2010-03 and year 2010 the list
        // runs 03 to 12, so keep 0 or 1 gives index 0 and keep 7 gives index 4.
        monthWheel.setItems((first..last).map { it.toString().padStart(2, '0') }, keep.coerceIn(first, last) - first)
    }

    // Days of the selected month, keeping [keep] when it is among them (0 picks the first).
    private fun fillDays(keep: Int) {
        val year = yearWheel.selectedItem.toInt()
        val month = month()
        val first = if (year == start[0] && month == start[1]) start[2] else 1
        // clear() drops the current time fields so the Calendar holds only the date set.
        // getActualMaximum then gives the month's length, e.g. 29 for February 2020. The month is
        // passed as month - 1 because Calendar months start at 0.
        val monthDays = Calendar.getInstance().run {
            clear()
            set(year, month - 1, 1)
            getActualMaximum(Calendar.DAY_OF_MONTH)
        }
        val last = if (year == end[0] && month == end[1]) minOf(end[2], monthDays) else monthDays
        // A kept 31 moved into February 2021 is clamped to 28, which is index 27.
        dayWheel.setItems((first..last).map { it.toString().padStart(2, '0') }, keep.coerceIn(first, last) - first)
    }

    private fun compare(a: IntArray, b: IntArray): Int =
        compareValuesBy(a, b, { it[0] }, { it[1] }, { it[2] })
}
