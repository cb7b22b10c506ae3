/*
 * Shows ActionBean items as training action rows; bind puts the item at each position into the row
 * layout's actionBean variable.
 */
package com.elmetra.record.training.detail

import com.elmetra.corelab.BindingAdapter
import com.elmetra.devices.bean.ActionBean
import com.elmetra.record.databinding.ItemTrainingActionBinding
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder

class ActionAdapter : BindingAdapter<ItemTrainingActionBinding, ActionBean>() {
    override fun bind(holder: CacheViewHolder, binding: ItemTrainingActionBinding, position: Int) {
        binding.actionBean = this[position]
    }
}
