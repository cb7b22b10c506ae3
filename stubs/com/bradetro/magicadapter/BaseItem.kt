// Stand-in for the MagicAdapter library's row type (com.bradetro.magicadapter.BaseItem), written
// from this app's calls (com.elmetra.training.item.*). A row names its data-binding layout and may
// adjust the bound views afterwards; nothing else (no ids, spans or diffing).
package com.bradetro.magicadapter

abstract class BaseItem {
    /** The data-binding layout for this row; it doubles as the row's view type. */
    abstract fun getLayout(): Int

    /** Called after the item has been set on the row's binding. */
    open fun onBinding(holder: ItemViewHolder) {}
}
