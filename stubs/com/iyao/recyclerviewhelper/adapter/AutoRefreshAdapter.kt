// Stand-in for com.iyao.recyclerviewhelper (adapter.AutoRefreshAdapter), written from this app's calls.
// A RecyclerView adapter that is also the MutableList of its items: every change made through the
// list (add, remove, set, clear, iterators, sub lists) sends the matching notifyItem* call, and
// refresh() replaces the whole content, through DiffUtil when a callback is given.
// Subclasses still write onCreateViewHolder and onBindViewHolder.
// Not done: equals/hashCode stay identity based (an adapter is not compared as a list).
package com.iyao.recyclerviewhelper.adapter

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

abstract class AutoRefreshAdapter<VH : RecyclerView.ViewHolder, T> : RecyclerView.Adapter<VH>(), MutableList<T> {

    private val items = ArrayList<T>()

    /**
     * List view used for iterators and sub lists: its writes go back through this adapter's
     * notifying add/set/removeAt, so iterator.remove(), removeIf, sort... notify too.
     */
    private val notifyingView = object : AbstractMutableList<T>() {
        override val size: Int get() = items.size
        override fun get(index: Int): T = items[index]
        override fun set(index: Int, element: T): T = this@AutoRefreshAdapter.set(index, element)
        override fun add(index: Int, element: T) = this@AutoRefreshAdapter.add(index, element)
        override fun removeAt(index: Int): T = this@AutoRefreshAdapter.removeAt(index)
    }

    /**
     * Replaces the items with [data]. With a [diffCallback] the differences are computed against
     * the current (old) items first and dispatched as fine grained notifications; without one the
     * whole data set is reported as changed.
     */
    fun refresh(data: Collection<T>, diffCallback: DiffUtil.Callback? = null) {
        val newItems = ArrayList(data)
        if (diffCallback == null) {
            items.clear()
            items.addAll(newItems)
            notifyDataSetChanged()
        } else {
            val result = DiffUtil.calculateDiff(diffCallback)
            items.clear()
            items.addAll(newItems)
            result.dispatchUpdatesTo(this)
        }
    }

    override fun getItemCount(): Int = items.size

    // ---- read access ----

    override val size: Int get() = items.size

    override fun contains(element: T): Boolean = items.contains(element)

    override fun containsAll(elements: Collection<T>): Boolean = items.containsAll(elements)

    override fun get(index: Int): T = items[index]

    override fun indexOf(element: T): Int = items.indexOf(element)

    override fun lastIndexOf(element: T): Int = items.lastIndexOf(element)

    override fun isEmpty(): Boolean = items.isEmpty()

    override fun iterator(): MutableIterator<T> = notifyingView.iterator()

    override fun listIterator(): MutableListIterator<T> = notifyingView.listIterator()

    override fun listIterator(index: Int): MutableListIterator<T> = notifyingView.listIterator(index)

    override fun subList(fromIndex: Int, toIndex: Int): MutableList<T> = notifyingView.subList(fromIndex, toIndex)

    // ---- notifying writes ----

    override fun add(element: T): Boolean {
        items.add(element)
        notifyItemInserted(items.size - 1)
        return true
    }

    override fun add(index: Int, element: T) {
        items.add(index, element)
        notifyItemInserted(index)
    }

    override fun addAll(elements: Collection<T>): Boolean {
        if (elements.isEmpty()) return false
        val start = items.size
        items.addAll(elements)
        notifyItemRangeInserted(start, items.size - start)
        return true
    }

    override fun addAll(index: Int, elements: Collection<T>): Boolean {
        if (elements.isEmpty()) return false
        val before = items.size
        items.addAll(index, elements)
        notifyItemRangeInserted(index, items.size - before)
        return true
    }

    override fun set(index: Int, element: T): T {
        val old = items.set(index, element)
        notifyItemChanged(index)
        return old
    }

    override fun removeAt(index: Int): T {
        val removed = items.removeAt(index)
        notifyItemRemoved(index)
        return removed
    }

    override fun remove(element: T): Boolean {
        val index = items.indexOf(element)
        if (index < 0) return false
        removeAt(index)
        return true
    }

    override fun removeAll(elements: Collection<T>): Boolean = removeWhere { it in elements }

    override fun retainAll(elements: Collection<T>): Boolean = removeWhere { it !in elements }

    override fun clear() {
        val count = items.size
        if (count == 0) return
        items.clear()
        notifyItemRangeRemoved(0, count)
    }

    private inline fun removeWhere(predicate: (T) -> Boolean): Boolean {
        var changed = false
        for (i in items.size - 1 downTo 0) {
            if (predicate(items[i])) {
                removeAt(i)
                changed = true
            }
        }
        return changed
    }
}
