/*
 * Binds each ScaleMemberBean to its item layout through data binding. Every row gets the shared
 * event handler, and the context-menu listener is attached to the row view so that long presses
 * reach the activity.
 */
package com.elmetra.devices.scale.member

import android.view.View

import com.elmetra.corelab.BindingAdapter
import com.elmetra.devices.databinding.ItemScaleMemberListBinding
import com.elmetra.devices.scale.ScaleMemberBean
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder

class ScaleMemberListAdapter(
    private val onCreateContextMenuListener: View.OnCreateContextMenuListener,
    private val onMemberEventHandler: OnMemberEventHandler
) : BindingAdapter<ItemScaleMemberListBinding, ScaleMemberBean>() {

    override fun bind(holder: CacheViewHolder, binding: ItemScaleMemberListBinding, position: Int) {
        binding.member = get(position)
        binding.handler = onMemberEventHandler
        holder.itemView.setOnCreateContextMenuListener(onCreateContextMenuListener)
    }
}
