/*
 * Turns a list of ChartItemBridge items into RecyclerView rows with one of two data-binding
 * layouts: the heart-rate histogram for HeartRateHistogramBridge items and the sports data chart
 * for every other item. getItemViewType derives 0 or 1 from the item's runtime type.
 * onCreateViewHolder inflates the matching layout for that number. onBindViewHolder recovers the
 * binding from the row view and fills it.
 */
package com.elmetra.record.other.detail.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.elmetra.record.R
import com.elmetra.record.databinding.ItemHeartRateHistogramBinding
import com.elmetra.record.databinding.ItemSportsDataChartBinding
import com.elmetra.record.other.detail.viewmodel.ChartItemBridge
import com.elmetra.record.other.detail.viewmodel.HeartRateHistogramBridge
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder

class ChartAdapter : AutoRefreshAdapter<CacheViewHolder, ChartItemBridge>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CacheViewHolder {
        // View type 0 gets the chart layout; any other value, which getItemViewType only produces
        // as 1, gets the histogram layout.
        val binding = if (viewType == 0) {
            DataBindingUtil.inflate<ItemSportsDataChartBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_sports_data_chart,
                parent,
                false
            )
        } else {
            DataBindingUtil.inflate<ItemHeartRateHistogramBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_heart_rate_histogram,
                parent,
                false
            )
        }
        // The holder keeps no reference to the binding; onBindViewHolder gets it back from
        // itemView through DataBindingUtil.getBinding.
        return CacheViewHolder(binding.root)
    }

    override fun onBindViewHolder(holder: CacheViewHolder, position: Int) {
        // Repeats the type test, so the binding class requested here matches the layout inflated
        // for this row.
        if(getItemViewType(position) == 0) {
            val viewDataBinding: ItemSportsDataChartBinding =
                DataBindingUtil.getBinding(holder.itemView) ?: return
            viewDataBinding.chartBridge = get(position)
            // Applies the new value immediately instead of on the next frame, so a recycled row
            // does not briefly show its previous item.
            viewDataBinding.executePendingBindings()
        } else {
            val viewDataBinding: ItemHeartRateHistogramBinding =
                DataBindingUtil.getBinding(holder.itemView) ?: return
            // The cast holds because view type 1 is returned only for HeartRateHistogramBridge
            // items.
            val heartRateHistogramBridge = get(position) as HeartRateHistogramBridge
            viewDataBinding.list = heartRateHistogramBridge.list
            viewDataBinding.executePendingBindings()
        }
    }

    override fun getItemViewType(position: Int): Int {
        val chartItemBridge = get(position)
        return if (chartItemBridge is HeartRateHistogramBridge) 1 else 0
    }
}
