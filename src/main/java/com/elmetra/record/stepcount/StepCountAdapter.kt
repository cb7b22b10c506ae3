/*
 * Shows a mixed list of daily and weekly step records, with one data-binding layout per kind.
 * getItemViewType returns 0 for a DailyStepBean and 1 for anything else. onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder reads the binding back from the item view to
 * set its bean.
 */
package com.elmetra.record.stepcount

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.elmetra.record.R
import com.elmetra.record.databinding.ItemStepForDayBinding
import com.elmetra.record.databinding.ItemStepForWeekBinding
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder

internal class StepCountAdapter : AutoRefreshAdapter<CacheViewHolder, StepBean>() {

    override fun getItemViewType(position: Int): Int {
        return if (get(position) is DailyStepBean) {
            0
        } else {
            1
        }
    }

    override fun onBindViewHolder(holder: CacheViewHolder, position: Int) {
        val data = get(position)
        when (getItemViewType(position)) {
            0 -> {
                val binding = DataBindingUtil.getBinding<ItemStepForDayBinding>(holder.itemView) ?: return
                binding.stepBean = data as DailyStepBean
                // Applies the bean at once instead of on the next frame, so a recycled row does
                // not briefly show its old bean.
                binding.executePendingBindings()
            }
            else -> {
                val binding = DataBindingUtil.getBinding<ItemStepForWeekBinding>(holder.itemView) ?: return
                // Every item that is not a DailyStepBean is cast here, so the list may hold only
                // these two bean kinds.
                binding.weekBean = data as WeekStepBean
                binding.executePendingBindings()
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CacheViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = when (viewType) {
            0 -> DataBindingUtil.inflate<ItemStepForDayBinding>(inflater, R.layout.item_step_for_day, parent, false)
            else -> DataBindingUtil.inflate<ItemStepForWeekBinding>(inflater, R.layout.item_step_for_week, parent, false)
        }
        return CacheViewHolder(binding.root)
    }
}
