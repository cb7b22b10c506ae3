/*
 * Binds race record beans to item layouts and registers every created row view for its host
 * activity's context menu, which gives long-press deletion in the list activity its target view.
 * The cast requires parent.context to be an Activity, otherwise creating a view holder throws.
 */
package com.elmetra.record.other.list.ui

import android.app.Activity
import android.view.ViewGroup
import com.elmetra.corelab.BindingAdapter
import com.elmetra.record.databinding.ItemRaceRecordListBinding
import com.elmetra.record.other.list.bean.RecordBindToItemBean
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder

class RaceRecordListAdapter(private val onRecordListEventHandler: OnRecordListEventHandler) :
    BindingAdapter<ItemRaceRecordListBinding, RecordBindToItemBean>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CacheViewHolder {
        return super.onCreateViewHolder(parent, viewType)
            .apply {
                ((parent.context) as Activity).registerForContextMenu(itemView)
            }
    }

    override fun bind(
        holder: CacheViewHolder,
        binding: ItemRaceRecordListBinding,
        position: Int
    ) {
        // Every bind sets the bean at that position and the same shared event handler on the row
        // binding.
        binding.recordBean = this[position]
        binding.handler = onRecordListEventHandler
    }

}
