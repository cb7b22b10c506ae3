// Stand-in for com.iyao.recyclerviewhelper (adapter.AbsAdapterWrapper), written from this app's calls.
// Base of the adapter wrappers (header/footer, single choice, status views): it holds the wrapped
// adapter (wrappedAdapter, which callers walk down), forwards view creation, binding, view types,
// ids and holder callbacks for rows that belong to it, and re-sends the wrapped adapter's change
// notifications at the wrapper's own positions. Subclasses say how their positions map.
// "Fixed" holders (headers, footers, status views) are single instances handed to RecyclerView
// again whenever their view type is asked for.
// Not done: anything beyond what the three wrappers of this app need.
package com.iyao.recyclerviewhelper.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections
import java.util.WeakHashMap

abstract class AbsAdapterWrapper<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    private var inner: RecyclerView.Adapter<RecyclerView.ViewHolder>? = null

    private val recyclerViews = ArrayList<RecyclerView>()

    /** Every fixed holder this wrapper ever handed out, so it never forwards them inwards. */
    private val fixedHolders: MutableSet<RecyclerView.ViewHolder> =
        Collections.newSetFromMap(WeakHashMap<RecyclerView.ViewHolder, Boolean>())

    private val observer = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = onWrappedChanged()
        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) =
            onWrappedRangeChanged(positionStart, itemCount, null)

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) =
            onWrappedRangeChanged(positionStart, itemCount, payload)

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) =
            onWrappedRangeInserted(positionStart, itemCount)

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) =
            onWrappedRangeRemoved(positionStart, itemCount)

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) =
            onWrappedRangeMoved(fromPosition, toPosition, itemCount)
    }

    /** The adapter this wrapper wraps; setting it starts listening to its changes. */
    var wrappedAdapter: RecyclerView.Adapter<*>
        get() = inner ?: throw IllegalStateException("${javaClass.simpleName} wraps no adapter yet")
        set(value) {
            inner?.let { old ->
                old.unregisterAdapterDataObserver(observer)
                recyclerViews.forEach { old.onDetachedFromRecyclerView(it) }
            }
            @Suppress("UNCHECKED_CAST")
            val adapter = value as RecyclerView.Adapter<RecyclerView.ViewHolder>
            inner = adapter
            // Stable ids can only be switched while nobody observes this wrapper.
            if (!hasObservers() && hasStableIds() != adapter.hasStableIds()) setHasStableIds(adapter.hasStableIds())
            adapter.registerAdapterDataObserver(observer)
            recyclerViews.forEach { adapter.onAttachedToRecyclerView(it) }
            notifyDataSetChanged()
        }

    internal val wrappedOrNull: RecyclerView.Adapter<*>? get() = inner

    /** Item count of the wrapped adapter, 0 while nothing is wrapped. */
    protected val wrappedCount: Int get() = inner?.itemCount ?: 0

    /** Maps a position of this wrapper to one of the wrapped adapter, or NO_POSITION. */
    internal abstract fun toWrappedPosition(position: Int): Int

    /** Position in this wrapper of the wrapped adapter's position 0. */
    protected open fun wrappedOffset(): Int = 0

    // ---- wrapped adapter notifications, re-sent at this wrapper's positions ----

    protected open fun onWrappedChanged() = notifyDataSetChanged()

    protected open fun onWrappedRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) =
        notifyItemRangeChanged(positionStart + wrappedOffset(), itemCount, payload)

    protected open fun onWrappedRangeInserted(positionStart: Int, itemCount: Int) =
        notifyItemRangeInserted(positionStart + wrappedOffset(), itemCount)

    protected open fun onWrappedRangeRemoved(positionStart: Int, itemCount: Int) =
        notifyItemRangeRemoved(positionStart + wrappedOffset(), itemCount)

    protected open fun onWrappedRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
        // RecyclerView only ever reports single item moves.
        if (itemCount == 1) {
            notifyItemMoved(fromPosition + wrappedOffset(), toPosition + wrappedOffset())
        } else {
            notifyDataSetChanged()
        }
    }

    // ---- forwarding for rows of the wrapped adapter ----

    override fun getItemCount(): Int = wrappedCount

    override fun getItemViewType(position: Int): Int {
        val wrapped = toWrappedPosition(position)
        // Positions that are no row of the wrapped adapter (e.g. NO_POSITION asked by a
        // decoration for a view being removed) have no type.
        return if (wrapped >= 0) requireInner().getItemViewType(wrapped) else RecyclerView.INVALID_TYPE
    }

    override fun getItemId(position: Int): Long {
        val wrapped = toWrappedPosition(position)
        return if (wrapped >= 0) requireInner().getItemId(wrapped) else RecyclerView.NO_ID
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        requireInner().onCreateViewHolder(parent, viewType) as VH

    override fun onBindViewHolder(holder: VH, position: Int) =
        onBindViewHolder(holder, position, mutableListOf())

    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        val wrapped = toWrappedPosition(position)
        // Calls onBindViewHolder rather than bindViewHolder, so holder.adapterPosition keeps
        // counting rows of the RecyclerView's own (outermost) adapter.
        if (wrapped >= 0 && !isFixed(holder)) requireInner().onBindViewHolder(holder, wrapped, payloads)
    }

    override fun onViewRecycled(holder: VH) {
        if (!isFixed(holder)) inner?.onViewRecycled(holder)
    }

    override fun onFailedToRecycleView(holder: VH): Boolean =
        if (!isFixed(holder)) inner?.onFailedToRecycleView(holder) ?: false else false

    override fun onViewAttachedToWindow(holder: VH) {
        if (!isFixed(holder)) inner?.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: VH) {
        if (!isFixed(holder)) inner?.onViewDetachedFromWindow(holder)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        recyclerViews.add(recyclerView)
        inner?.onAttachedToRecyclerView(recyclerView)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        recyclerViews.remove(recyclerView)
        inner?.onDetachedFromRecyclerView(recyclerView)
    }

    // ---- fixed holders ----

    protected fun isFixed(holder: RecyclerView.ViewHolder): Boolean = holder in fixedHolders

    /**
     * View type of a fixed holder's row. Pooled holders of that type are dropped first: a holder
     * that was replaced under the same key must not come back from the pool, and the current one
     * is handed out again by [fixedHolderForCreate] anyway.
     */
    protected fun fixedViewType(type: Int): Int {
        recyclerViews.forEach {
            it.recycledViewPool.setMaxRecycledViews(type, 0)
            it.recycledViewPool.setMaxRecycledViews(type, DEFAULT_POOL_SIZE)
        }
        return type
    }

    /** Returns [holder] for onCreateViewHolder, finishing a pending removal animation first. */
    protected fun fixedHolderForCreate(holder: RecyclerView.ViewHolder, type: Int): RecyclerView.ViewHolder {
        fixedHolders.add(holder)
        val parent = holder.itemView.parent
        if (parent is RecyclerView) {
            // Still attached while it animates out after a removal: end that animation so the view
            // is detached (and possibly pooled, which is cleared again below).
            parent.itemAnimator?.endAnimation(holder)
            fixedViewType(type)
        }
        return holder
    }

    protected fun rememberFixed(holder: RecyclerView.ViewHolder) {
        fixedHolders.add(holder)
    }

    private fun requireInner(): RecyclerView.Adapter<RecyclerView.ViewHolder> = inner
        ?: throw IllegalStateException("${javaClass.simpleName} wraps no adapter yet")

    private companion object {
        const val DEFAULT_POOL_SIZE = 5
    }
}
