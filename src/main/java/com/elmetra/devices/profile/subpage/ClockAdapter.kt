/*
 * Shows alarm clock beans as data-bound rows and passes row clicks and switch taps to a callback
 * as positions in this adapter. Each position is looked up through the RecyclerView's current
 * adapter when the click happens, and negative results are dropped, so no callback fires.
 */
package com.elmetra.devices.profile.subpage

import android.view.ViewGroup
import android.widget.Switch
import androidx.recyclerview.widget.RecyclerView
import com.elmetra.corelab.BindingAdapter
import com.elmetra.corelab.utils.singleClick
import com.elmetra.devices.R
import com.elmetra.devices.bean.AlarmClockBean
import com.elmetra.devices.databinding.ItemClockBinding
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder
import com.iyao.recyclerviewhelper.adapter.getWrappedPosition

class ClockAdapter(private val fragment: ClockFragment, private val onClockClickCallback: OnClockClickCallback) :
    BindingAdapter<ItemClockBinding, AlarmClockBean>() {

    override fun bind(holder: CacheViewHolder, binding: ItemClockBinding, position: Int) {
        // The layout reads its fields from this bean through data binding.
        binding.clockBean = this[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CacheViewHolder {
        val holder = super.onCreateViewHolder(parent, viewType)
        // Listeners are set once per holder, not in bind, so they must resolve the position on
        // each click.
        holder.itemView.singleClick {
            val rv: RecyclerView = parent as RecyclerView
            // Map the position in the outer (possibly wrapping) adapter to this adapter's position
            rv.adapter?.getWrappedPosition(this@ClockAdapter, holder.adapterPosition)
                ?.takeIf { it >= 0 }
                ?.let { adapterPosition ->
                    onClockClickCallback.onClockItemClicked(adapterPosition)
                }
        }
        // The switch's checked state, read after the tap has toggled it, is sent with the
        // position.
        holder.containerView.findViewById<Switch>(R.id.switch1).setOnClickListener { view ->
            val rv: RecyclerView = parent as RecyclerView
            rv.adapter?.getWrappedPosition(this@ClockAdapter, holder.adapterPosition)
                ?.takeIf { it >= 0 }
                ?.let { adapterPosition ->
                    onClockClickCallback.onBtnClockEnableClicked(adapterPosition, (view as Switch).isChecked)
                }
        }
        // Every row becomes a context-menu anchor for the fragment.
        fragment.registerForContextMenu(holder.itemView)
        return holder
    }
}
