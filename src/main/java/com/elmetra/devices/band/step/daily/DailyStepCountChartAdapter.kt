/*
 * Shows one DailyStepCountBean per item, either as a 24-bar hourly chart or as an empty layout
 * when its data source is 2. The layout resource id serves as the view type, so onCreateViewHolder
 * inflates it directly, and bind and recycle both branch on it. Chart bars are filled on bind and
 * reset to zeros on recycle.
 */
package com.elmetra.devices.band.step.daily

import android.view.LayoutInflater
import android.view.ViewGroup

import com.elmetra.devices.R
import com.elmetra.devices.widget.StepCountView
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder

class DailyStepCountChartAdapter : AutoRefreshAdapter<CacheViewHolder, DailyStepCountBean>() {
    /**
     * Shared set of 24 zero bars given to every recycled chart.
     */
    val empty = ArrayList<StepCountView.Entry>().apply { for (i in 0 until 24) add(StepCountView.Entry(i, 0)) }

    override fun getItemViewType(position: Int): Int {
        // A missing item or null detail falls back to ERROR, whose source 0 selects the chart
        // layout.
        val data = getOrNull(position)?.data ?: DailyStepCountCensus.ERROR
        return if (data.dataSource == 2) R.layout.item_step_count_empty else R.layout.item_step_count_chart
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CacheViewHolder =
        CacheViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: CacheViewHolder, position: Int) {
        if (getItemViewType(position) == R.layout.item_step_count_chart) {
            // The cast needs the chart layout's root view to be a StepCountView.
            val chart = holder.itemView as StepCountView
            with(chart) {
                setBarDataMode(1)
                val data = get(position).data ?: DailyStepCountCensus.ERROR
                val segments = data.segments
                // sum six segments into each of the 24 hourly bars
                val datas = ArrayList<StepCountView.Entry>().apply {
                    for (i in 0 until 24) {
                        // Hour i covers indices i*6 through i*6+5, so hour 2 sums segments 12 to
                        // 17.
                        add(StepCountView.Entry(i, segments.slice(i * 6 until (i + 1) * 6).sum()))
                    }
                }
                setBarData(datas)
            }
        }
    }

    override fun onViewRecycled(holder: CacheViewHolder) {
        // The holder's own view type is the one it was created with, whatever its current position.
        if (holder.itemViewType == R.layout.item_step_count_chart) {
            val chart = holder.itemView as StepCountView
            with(chart) {
                setBarDataMode(1)
                setBarData(empty)
            }
        }
    }

}
