// Stand-in for the MagicAdapter library (com.bradetro.magicadapter.MagicAdapter), written from
// this app's calls: addItem, clearItems, setItemClick. Each row inflates its item's layout with
// DataBindingUtil, sets the item as the layout's `item` variable (BR.item, the only variable the
// item layouts declare), then calls the item's onBinding. It does not do: removal or insertion
// at a position, headers/footers, long clicks, diffing, or other binding variables.
package com.bradetro.magicadapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class MagicAdapter : RecyclerView.Adapter<ItemViewHolder>() {
    private val items = mutableListOf<BaseItem>()
    private var itemClick: ((ItemViewHolder) -> Unit)? = null

    fun addItem(item: BaseItem) {
        items.add(item)
        notifyItemInserted(items.size - 1)
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    /** Called with the row's holder when a row is clicked (holder.item is the row's item). */
    fun setItemClick(listener: (holder: ItemViewHolder) -> Unit) {
        itemClick = listener
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].getLayout()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding: ViewDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), viewType, parent, false
        ) ?: throw IllegalStateException(
            "layout ${parent.resources.getResourceName(viewType)} is not a data binding layout"
        )
        val holder = ItemViewHolder(binding)
        holder.itemView.setOnClickListener {
            if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) itemClick?.invoke(holder)
        }
        return holder
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        holder.item = item
        holder.binding.setVariable(BR.item, item)
        holder.binding.executePendingBindings()
        item.onBinding(holder)
    }
}
