// Stand-in for com.iyao.recyclerviewhelper (itemdecoration.GridLayoutItemDecoration), written from
// this app's calls.
// Item offsets for a vertical grid (GridLayoutManager; any other layout manager counts as one
// column): startAndEnd at the left/right edges, horizontalMiddle between columns (split so every
// column keeps the same width), verticalMiddle between rows, topAndBottom above the first and below
// the last row. Rows that span the full width (headers, footers) get no offsets unless
// getDecorateFullItem() says so, and they act as the grid's top/bottom edges.
// Not done: horizontal grids, drawing (subclasses draw in onDraw themselves).
package com.iyao.recyclerviewhelper.itemdecoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

open class GridLayoutItemDecoration : RecyclerView.ItemDecoration() {

    private var startAndEnd = 0
    private var horizontalMiddle = 0
    private var verticalMiddle = 0
    private var topAndBottom = 0

    /** Space at the left and right edges of the grid, in px. */
    fun setStartAndEndDecoration(px: Int) {
        startAndEnd = px
    }

    /** Space between two columns, in px. */
    fun setHorizontalMiddleDecoration(px: Int) {
        horizontalMiddle = px
    }

    /** Space between two rows, in px. */
    fun setVerticalMiddleDecoration(px: Int) {
        verticalMiddle = px
    }

    /** Space above the first and below the last row, in px. */
    fun setTopAndBottomDecoration(px: Int) {
        topAndBottom = px
    }

    /** Whether rows spanning the whole width are decorated too; false here. */
    open fun getDecorateFullItem(): Boolean = false

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, 0)
        val position = parent.getChildAdapterPosition(view)
        val itemCount = state.itemCount
        if (position == RecyclerView.NO_POSITION || position >= itemCount) return

        val grid = parent.layoutManager as? GridLayoutManager
        val spanCount = grid?.spanCount ?: 1
        val lookup = grid?.spanSizeLookup
        val spanSize = lookup?.getSpanSize(position) ?: 1
        if (spanSize >= spanCount && spanCount > 1 && !getDecorateFullItem()) return
        val spanIndex = lookup?.getSpanIndex(position, spanCount) ?: 0

        // Every column gets the same total horizontal offset, so columns keep equal widths.
        val perColumn = (2f * startAndEnd + (spanCount - 1) * horizontalMiddle) / spanCount
        val step = horizontalMiddle - perColumn
        val lastColumn = spanIndex + spanSize - 1
        outRect.left = Math.round(startAndEnd + spanIndex * step)
        outRect.right = Math.round(perColumn - (startAndEnd + lastColumn * step))

        outRect.top = if (isEdgeRow(position, -1, itemCount, spanCount, lookup)) topAndBottom else 0
        outRect.bottom = if (isEdgeRow(position, 1, itemCount, spanCount, lookup)) topAndBottom else verticalMiddle
    }

    /**
     * True when the row of [position] has no grid row before it ([direction] -1) or after it (1):
     * the list ends there or the neighbouring row is an undecorated full-width row.
     */
    private fun isEdgeRow(
        position: Int,
        direction: Int,
        itemCount: Int,
        spanCount: Int,
        lookup: GridLayoutManager.SpanSizeLookup?
    ): Boolean {
        if (lookup == null) return position + direction !in 0 until itemCount
        val row = lookup.getSpanGroupIndex(position, spanCount)
        var neighbour = position + direction
        while (neighbour in 0 until itemCount && lookup.getSpanGroupIndex(neighbour, spanCount) == row) {
            neighbour += direction
        }
        if (neighbour !in 0 until itemCount) return true
        return spanCount > 1 && lookup.getSpanSize(neighbour) >= spanCount && !getDecorateFullItem()
    }
}
