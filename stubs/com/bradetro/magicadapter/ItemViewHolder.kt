// Stand-in for the MagicAdapter library's view holder (com.bradetro.magicadapter.ItemViewHolder),
// written from this app's calls: callers read `binding` (cast to the layout's *Binding class) and
// `item` (the row currently shown). Nothing else.
package com.bradetro.magicadapter

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class ItemViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
    /** The item bound last; null until the first bind. */
    var item: BaseItem? = null
        internal set
}
