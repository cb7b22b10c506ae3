// Stand-in for com.iyao.recyclerviewhelper (adapter.HeaderAndFooterWrapper), written from this app's calls.
// Shows fixed header holders before the wrapped adapter's rows and fixed footer holders after
// them. Each header/footer is registered under an int key; the key is also the row's view type,
// and rows are ordered by key (headers among headers, footers among footers). Adding under a key
// that is taken replaces that holder; every change is notified at the right positions.
// Not done: headers/footers are never bound by the wrapper (their holders fill themselves).
package com.iyao.recyclerviewhelper.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.TreeMap

class HeaderAndFooterWrapper : AbsAdapterWrapper<RecyclerView.ViewHolder>() {

    private val headers = TreeMap<Int, RecyclerView.ViewHolder>()
    private val footers = TreeMap<Int, RecyclerView.ViewHolder>()

    fun addHeader(key: Int, holder: RecyclerView.ViewHolder) = put(headers, key, holder, 0)

    fun addFooter(key: Int, holder: RecyclerView.ViewHolder) = put(footers, key, holder, headers.size + wrappedCount)

    fun removeHeader(key: Int) = remove(headers, key, 0)

    fun removeFooter(key: Int) = remove(footers, key, headers.size + wrappedCount)

    /** Removes every header and footer. */
    fun clearAll() {
        val footerCount = footers.size
        val headerCount = headers.size
        footers.clear()
        headers.clear()
        if (footerCount > 0) notifyItemRangeRemoved(headerCount + wrappedCount, footerCount)
        if (headerCount > 0) notifyItemRangeRemoved(0, headerCount)
    }

    private fun put(map: TreeMap<Int, RecyclerView.ViewHolder>, key: Int, holder: RecyclerView.ViewHolder, base: Int) {
        rememberFixed(holder)
        val old = map.put(key, holder)
        val position = base + map.headMap(key).size
        when {
            old == null -> notifyItemInserted(position)
            old !== holder -> {
                // Removed and inserted rather than changed, so RecyclerView lets go of the old
                // holder and asks for the new one.
                notifyItemRemoved(position)
                notifyItemInserted(position)
            }
        }
    }

    private fun remove(map: TreeMap<Int, RecyclerView.ViewHolder>, key: Int, base: Int) {
        if (!map.containsKey(key)) return
        val position = base + map.headMap(key).size
        map.remove(key)
        notifyItemRemoved(position)
    }

    override fun getItemCount(): Int = headers.size + wrappedCount + footers.size

    override fun toWrappedPosition(position: Int): Int {
        val wrapped = position - headers.size
        return if (wrapped in 0 until wrappedCount) wrapped else RecyclerView.NO_POSITION
    }

    override fun wrappedOffset(): Int = headers.size

    override fun getItemViewType(position: Int): Int {
        fixedAt(position)?.let { return fixedViewType(it.first) }
        return super.getItemViewType(position)
    }

    override fun getItemId(position: Int): Long {
        val fixed = fixedAt(position) ?: return super.getItemId(position)
        return if (position < headers.size) HEADER_IDS + fixed.first else FOOTER_IDS + fixed.first
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val fixed = headers[viewType] ?: footers[viewType]
        return if (fixed != null) fixedHolderForCreate(fixed, viewType) else super.onCreateViewHolder(parent, viewType)
    }

    /** Key and holder of the header or footer row at [position], null for a wrapped row. */
    private fun fixedAt(position: Int): Pair<Int, RecyclerView.ViewHolder>? {
        if (position < headers.size) return headers.entries.elementAt(position).toPair()
        val footerIndex = position - headers.size - wrappedCount
        if (footerIndex >= 0 && footerIndex < footers.size) return footers.entries.elementAt(footerIndex).toPair()
        return null
    }

    private companion object {
        // Ids of fixed rows, far away from ids a data adapter hands out.
        const val HEADER_IDS = Long.MIN_VALUE
        const val FOOTER_IDS = Long.MIN_VALUE / 2
    }
}
