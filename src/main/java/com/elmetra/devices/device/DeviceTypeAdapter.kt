/*
 * Binds each DeviceType row to its item layout, filling image, name and type, and hands each row
 * the shared event handler so a tap can reach onDeviceItemClicked.
 */
package com.elmetra.devices.device

import com.elmetra.corelab.BindingAdapter
import com.elmetra.corelab.utils.getDrawable
import com.elmetra.devices.bean.DeviceType
import com.elmetra.devices.databinding.ItemDeviceListBinding
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder

class DeviceTypeAdapter(private val handler: OnDeviceTypeEventHandler) : BindingAdapter<ItemDeviceListBinding, DeviceType>() {
    override fun bind(holder: CacheViewHolder, binding: ItemDeviceListBinding, position: Int) {
        binding.handler = handler
        get(position).let {
            binding.image = it.drawable.getDrawable()
            binding.name = it.equipName
            // The type object is set on the binding so it can be handed back to the handler when
            // the row is clicked.
            binding.type = it
        }
    }
}
