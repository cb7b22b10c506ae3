/*
 * Binds each MineHomeItem into an ItemMineHomeBinding row by setting the binding's item variable
 * to the element at that position.
 */
package com.elmetra.sports2b.user.home

import com.elmetra.corelab.BindingAdapter
import com.elmetra.sports2b.user.databinding.ItemMineHomeBinding
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder

class MineHomeAdapter : BindingAdapter<ItemMineHomeBinding, MineHomeItem>() {
    override fun bind(holder: CacheViewHolder, binding: ItemMineHomeBinding, position: Int) {
        binding.apply {
            item = get(position)
        }
    }
}
