/*
 * Binds each list row to the shared event handler and to the plan at its position, so every row
 * reports clicks to the same activity callbacks.
 */
package com.elmetra.training.history

import com.elmetra.corelab.BindingAdapter
import com.elmetra.training.databinding.ItemPlanHistoryListBinding
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder

class PlanHistoryListAdapter(private val handler: OnHistoryEventHandler)
    : BindingAdapter<ItemPlanHistoryListBinding, PlanHistoryBean>() {

    override fun bind(holder: CacheViewHolder, binding: ItemPlanHistoryListBinding, position: Int) {
        binding.handler = handler
        binding.plan = get(position)
    }
}
