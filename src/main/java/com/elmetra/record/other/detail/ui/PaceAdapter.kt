/*
 * Fills each pace row by handing the PaceBean at that position to the row's data binding, which
 * renders it.
 */
package com.elmetra.record.other.detail.ui

import com.elmetra.corelab.BindingAdapter
import com.elmetra.record.databinding.ItemSportsDataPaceBinding
import com.elmetra.record.other.detail.bean.PaceBean
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder

class PaceAdapter : BindingAdapter<ItemSportsDataPaceBinding, PaceBean>() {
    override fun bind(holder: CacheViewHolder, binding: ItemSportsDataPaceBinding, position: Int) {
        binding.paceBean = get(position)
    }
}
