/*
 * List adapter for devices. bind takes the DeviceBean at the row's position and sets the item
 * binding's icon drawable and name from it. The contains, indexOf, lastIndexOf, remove and
 * removeAt overrides only call the BindingAdapter versions with the same argument.
 */
package com.elmetra.record.other.detail

import com.elmetra.corelab.BindingAdapter
import com.elmetra.corelab.utils.getDrawable
import com.elmetra.devices.bean.DeviceBean
import com.elmetra.devices.bean.getIcon
import com.elmetra.devices.bean.getName
import com.elmetra.record.databinding.ItemEquipmentBinding
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder

class EquipmentAdapter : BindingAdapter<ItemEquipmentBinding, DeviceBean>() {
    operator override fun contains(bean: DeviceBean): Boolean {
        return super.contains(bean)
    }

    override fun indexOf(bean: DeviceBean): Int {
        return super.indexOf(bean)
    }

    override fun lastIndexOf(bean: DeviceBean): Int {
        return super.lastIndexOf(bean)
    }

    override fun remove(bean: DeviceBean): Boolean {
        return super.remove(bean)
    }

    override fun removeAt(index: Int): DeviceBean {
        return super.removeAt(index)
    }

    /**
     * get(position) reads the item directly, so position must lie within the adapter's current
     * items.
     */
    override fun bind(holder: CacheViewHolder, binding: ItemEquipmentBinding, position: Int) {
        val bean = get(position)
        binding.icon = getDrawable(bean.getIcon())
        binding.name = bean.getName()
    }
}
