/*
 * Binds each row of the running-task guide list by giving the item's data-binding layout the
 * RunningTaskStepBean at that position.
 */
package com.elmetra.training.overview.running

import com.elmetra.corelab.BindingAdapter
import com.elmetra.training.databinding.ItemRunningTaskDesBinding
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder

class RunningTaskDesAdapter : BindingAdapter<ItemRunningTaskDesBinding, RunningTaskStepBean>() {

    override fun bind(
        holder: CacheViewHolder,
        binding: ItemRunningTaskDesBinding,
        position: Int
    ) {
        binding.stepBean = get(position)
    }
}
