/*
 * Pins a copy of the current group header above a list while it scrolls. On each scroll it checks
 * whether the first visible position is a grouping item, reuses or creates a view holder for that
 * item's view type, attaches the holder's view to the RecyclerView's parent, and rebinds it to
 * that position. Subclasses decide what counts as a grouping item and may adjust the view just
 * before it is attached.
 */
package com.elmetra.coach.contact

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.iyao.recyclerviewhelper.adapter.CacheViewHolder

abstract class FloatingGroupHandler : RecyclerView.OnScrollListener() {
    protected abstract fun findGroupingItem(recyclerView: RecyclerView, position: Int): Boolean
    /**
     * Keyed by view type, so each floating header layout is inflated once and then reused.
     */
    private val simpleHolderPool = SparseArray<CacheViewHolder>()
    private var current: CacheViewHolder? = null

    private inline fun <reified VH : RecyclerView.ViewHolder, reified A : RecyclerView.Adapter<VH>>
            RecyclerView.requireAdapter(): A {
        val adapter = adapter
        if (adapter is A) {
            return adapter
        }
        // Thrown when the RecyclerView has no adapter or has an adapter of a different type.
        throw IllegalStateException()
    }

    @CallSuper
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Assumes a LinearLayoutManager; any other layout manager fails this cast.
        val first = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        // 悬浮显示逻辑
        if (findGroupingItem(recyclerView, first)) {
            recyclerView.requireAdapter<RecyclerView.ViewHolder, RecyclerView.Adapter<RecyclerView.ViewHolder>>()
                .apply {
                    val floatViewType = getItemViewType(first)
                    var holder = simpleHolderPool[floatViewType]
                    val parent = recyclerView.parent as ViewGroup
                    if (holder == null) {
                        holder = onCreateViewHolder(recyclerView, floatViewType) as CacheViewHolder
                        simpleHolderPool.put(floatViewType, holder)
                    }
                    // When the view type changes, the previous floating view is removed so that
                    // only one header sits on the parent.
                    if (current != null && holder != current) {
                        parent.removeView(current?.itemView)
                    }
                    holder.itemView.apply {
                        // The view is re-added only when it is not already on this parent, and
                        // current is updated only in that case.
                        if (this.parent !== parent) {
                            (this.parent as? ViewGroup)?.removeView(this)
                            beforeViewAttached(parent, this)
                            parent.addView(this)
                            current = holder
                        }
                    }
                    // Rebinding on every scroll keeps the floating header's content in step with
                    // the first visible item.
                    onBindViewHolder(holder, first)
                }
        }
    }

    protected open fun beforeViewAttached(parent: ViewGroup, floatingView: View) {}
}
