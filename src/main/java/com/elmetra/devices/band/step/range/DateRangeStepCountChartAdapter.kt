/*
 * Draws each RangeStepCountBean as a bar chart of daily step counts on a StepCountView, with one
 * bar per day of a week (mode 2) or of a month. Binding matches each day to a census and labels
 * the bars by counting days forward from the item's date. Recycling redraws the same bars at zero.
 * The mode, fixed at construction, sets the day field, the bar count and the bar width.
 */
package com.elmetra.devices.band.step.range

import android.view.LayoutInflater
import android.view.ViewGroup
import com.elmetra.corelab.utils.dp2px
import com.elmetra.corelab.utils.secondToCalender
import com.elmetra.devices.R
import com.elmetra.devices.band.step.daily.DailyStepCountCensus
import com.elmetra.devices.band.step.daily.RangeStepCountBean
import com.elmetra.devices.widget.StepCountView
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder
import java.util.Calendar

class DateRangeStepCountChartAdapter(private val mode: Int) :
    AutoRefreshAdapter<CacheViewHolder, RangeStepCountBean>() {

    /**
     * Monday-first order, so in mode 2 bar 0 is Monday and bar 6 is Sunday.
     */
    private val weekdays =
        arrayOf(Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY)

    override fun onBindViewHolder(holder: CacheViewHolder, position: Int) {
        val item = get(position)
        item.dailyCensuses?.let {
            // mode 2 charts the days of a week, any other mode the days of a month
            val amountField = if (mode == 2) Calendar.DAY_OF_WEEK else Calendar.DAY_OF_MONTH
            val calendar = item.date.secondToCalender()
            // Bar count is 7 in mode 2, otherwise the length of the item's month, e.g. 29 for
            // February 2024.
            val max = calendar.getActualMaximum(amountField)
            val entries = ArrayList<StepCountView.Entry>(max)
            for (i in 0 until max) {
                // Bar i is labelled with item.date plus i days, so its label matches the day
                // looked up here only when item.date is a Monday in mode 2, or the 1st otherwise.
                val day = if (mode == 2) weekdays[i] else i + 1
                // The first census on that day wins, and a day with none shows the ERROR census's
                // step count.
                val census = it.firstOrNull { e -> e.date.secondToCalender()[amountField] == day } ?: DailyStepCountCensus.ERROR
                entries.add(entryOnDay(calendar, i, census.stepCount))
            }
            (holder.itemView as StepCountView).apply {
                setBarDataMode(mode)
                setBarData(entries)
            }
        }
    }

    /**
     * Keeps the recycled item's bar count and labels but sets every step count to 0.
     */
    override fun onViewRecycled(holder: CacheViewHolder) {
        getOrNull(holder.adapterPosition)?.let {
            val amountField = if (mode == 2) Calendar.DAY_OF_WEEK else Calendar.DAY_OF_MONTH
            val calendar = it.date.secondToCalender()
            val max = calendar.getActualMaximum(amountField)
            val entries = ArrayList<StepCountView.Entry>(max)
            for (i in 0 until max)
                entries.add(entryOnDay(calendar, i, 0))
            (holder.itemView as StepCountView).apply {
                setBarDataMode(mode)
                setBarData(entries)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CacheViewHolder {
        val holder = CacheViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_step_count_chart, parent, false)
        )
        (holder.itemView as StepCountView).barWidth =
            (if (mode == 2) 8
            else 5).dp2px()
        return holder
    }

    /**
     * The bar [days] after [start], labelled with that day's date, so a week running into the next
     * month reads 4月30日, 5月1日. Month is 0-based in Calendar, so +1 gives 1 to 12.
     */
    private fun entryOnDay(start: Calendar, days: Int, stepCount: Int): StepCountView.Entry {
        // Cloned so that each call counts from the unchanged start, since adding to start itself
        // would shift every later bar.
        val day = (start.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, days) }
        return StepCountView.Entry(day[Calendar.DAY_OF_MONTH], stepCount, day[Calendar.MONTH] + 1)
    }
}
