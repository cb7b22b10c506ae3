// Stand-in for com.iyao.recyclerviewhelper (the status-view wrapper returned by withStatusView and
// getStatusWrapper), written from this app's calls.
// Holds one fixed holder per status key (e.g. -2 network error, -3 empty). While a status that has
// a holder is current, that holder is the only row and its key is the row's view type; otherwise
// (e.g. status -1) the wrapped rows are shown. New data in the wrapped adapter (inserted rows or a
// data set change) switches back to the wrapped rows, so callers only ever set a status after
// loading.
// Not done: no status is chosen automatically from the wrapped adapter being empty.
package com.iyao.recyclerviewhelper.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class StatusWrapper : AbsAdapterWrapper<RecyclerView.ViewHolder>() {

    private val statusViews = HashMap<Int, RecyclerView.ViewHolder>()

    private var currentStatus = STATUS_CONTENT

    /** The holder shown instead of the wrapped rows, or null while those are shown. */
    private val shownStatusView: RecyclerView.ViewHolder? get() = statusViews[currentStatus]

    internal fun addStatusView(status: Int, holder: RecyclerView.ViewHolder) {
        rememberFixed(holder)
        val old = statusViews.put(status, holder)
        if (status == currentStatus && old !== holder) notifyDataSetChanged()
    }

    /** Makes [status] current when [predicate] says so; a status without a view shows the rows. */
    fun setCurrentStatusIf(status: Int, predicate: () -> Boolean) {
        if (predicate()) setCurrentStatus(status)
    }

    private fun setCurrentStatus(status: Int) {
        if (status == currentStatus) return
        val wasShown = shownStatusView
        currentStatus = status
        if (wasShown !== shownStatusView) notifyDataSetChanged()
    }

    override fun getItemCount(): Int = if (shownStatusView != null) 1 else wrappedCount

    override fun toWrappedPosition(position: Int): Int = when {
        shownStatusView != null -> RecyclerView.NO_POSITION
        position in 0 until wrappedCount -> position
        else -> RecyclerView.NO_POSITION
    }

    override fun getItemViewType(position: Int): Int =
        if (shownStatusView != null) fixedViewType(currentStatus) else super.getItemViewType(position)

    override fun getItemId(position: Int): Long =
        if (shownStatusView != null) STATUS_IDS + currentStatus else super.getItemId(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val statusView = shownStatusView
        return if (statusView != null && viewType == currentStatus) {
            fixedHolderForCreate(statusView, viewType)
        } else {
            super.onCreateViewHolder(parent, viewType)
        }
    }

    // While a status view is shown the wrapped rows are hidden: new rows bring them back, other
    // changes are not visible and need no notification.

    override fun onWrappedChanged() {
        if (shownStatusView != null) currentStatus = STATUS_CONTENT
        notifyDataSetChanged()
    }

    override fun onWrappedRangeInserted(positionStart: Int, itemCount: Int) {
        if (shownStatusView != null) {
            currentStatus = STATUS_CONTENT
            notifyDataSetChanged()
        } else {
            super.onWrappedRangeInserted(positionStart, itemCount)
        }
    }

    override fun onWrappedRangeRemoved(positionStart: Int, itemCount: Int) {
        if (shownStatusView == null) super.onWrappedRangeRemoved(positionStart, itemCount)
    }

    override fun onWrappedRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
        if (shownStatusView == null) super.onWrappedRangeChanged(positionStart, itemCount, payload)
    }

    override fun onWrappedRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
        if (shownStatusView == null) super.onWrappedRangeMoved(fromPosition, toPosition, itemCount)
    }

    private companion object {
        const val STATUS_CONTENT = -1
        // Id of the status row, far away from ids a data adapter hands out.
        const val STATUS_IDS = Long.MIN_VALUE / 4
    }
}
