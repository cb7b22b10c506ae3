/*
 * Binds one HeartCensusView chart per entry, where each entry pairs a timestamp with that period's
 * heart entries. The constructor's weekly flag picks both the x-axis length and the label
 * formatter. In weekly mode the axis always has 7 points; otherwise it has as many points as the
 * timestamp's month has days.
 */
package com.elmetra.devices.band.heart.range

import android.view.LayoutInflater
import android.view.ViewGroup
import com.elmetra.corelab.utils.secondToCalender
import com.elmetra.devices.R
import com.elmetra.devices.widget.HeartCensusView
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder
import java.util.Calendar

class HeartCensusChartAdapter(private val weekly: Boolean) : AutoRefreshAdapter<CacheViewHolder, Pair<Long, List<HeartCensusView.HeartEntry>>>() {
    /**
     * Looked up with day - 1, so weekly x values must run from 1 to 7: day 1 gets the first label
     * and day 7 the last.
     */
    private val weekdays = arrayListOf("日", "一", "二", "三", "四", "五", "六")
    override fun onBindViewHolder(holder: CacheViewHolder, position: Int) {
        get(position).let { item ->
            (holder.itemView as HeartCensusView).apply {
                setHeartData(item.second)
                // For example, a timestamp in February of a non-leap year gives 28, so the axis
                // ends at day 28.
                xAxisMax = if (weekly) 7 else item.first.secondToCalender().getActualMaximum(Calendar.DAY_OF_MONTH)
                xLabelFormatter = {
                    val day = it.toInt()
                    // In monthly mode, days 1, 5, 10, 15, 20, 25 and 30 get labels and others get
                    // an empty one.
                    if (weekly) weekdays[day - 1] else if (day % 5 == 0 || day == 1) day.toString() else ""
                }
            }
        }
    }

    /**
     * onBindViewHolder casts itemView to HeartCensusView, so the root of this layout must be that
     * view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CacheViewHolder {
        return CacheViewHolder(LayoutInflater
                .from(parent.context)
                .inflate(R.layout.item_heart_census_chart, parent, false))
    }
}
