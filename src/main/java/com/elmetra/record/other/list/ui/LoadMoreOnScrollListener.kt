package com.elmetra.record.other.list.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class LoadMoreOnScrollListener(
    private val count: Int = 3,
    private val action: (Int) -> Unit
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Only downward scrolls count. This needs a LinearLayoutManager, and with no adapter it
        // does nothing.
        if (dy > 0) {
            val adapter = recyclerView.adapter ?: return
            val layoutManager = (recyclerView.layoutManager as LinearLayoutManager)
            val findLastCompletelyVisibleItemPosition =
                layoutManager.findLastCompletelyVisibleItemPosition()
            val itemCount = adapter.itemCount
            // Fires once the position reaches the threshold. Example: 20 items with count 3 fires from position 17,
            // passing 20. It can repeat for the same itemCount.
            if (findLastCompletelyVisibleItemPosition >= itemCount - count) {
                action.invoke(itemCount)
            }
        }
    }
}
