/*
 * Adds the same horizontal inset, converted once from dp to pixels when the decoration is built,
 * on both sides of every item of the list.
 */
package com.elmetra.training.home.panels

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elmetra.corelab.utils.dp2px

/**
 * Spacing of the task pager: every page gets 15dp at both sides, so a snapped page sits centred
 * with a gap to its neighbours.
 */
internal class TaskItemDecoration : RecyclerView.ItemDecoration() {
    private val space = 15.dp2px()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // No position check is made, so the first and last items get the same inset as the others.
        outRect.set(space, 0, space, 0)
    }
}
