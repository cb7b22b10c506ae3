/*
 * Keeps one horizontal offset, offsetX, and derives everything else from it. onLayoutChildren
 * places every item at its page and cell minus the offset, scrollHorizontallyBy shifts the
 * attached children, and the page queries divide the offset by the page width. The page count is
 * recomputed on each layout and clamps the offset, and currentPage stops a page-select callback
 * from repeating.
 */
package com.elmetra.sports2b.tim.widget.viewpager

import android.graphics.PointF
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Lays items out in pages of [rows] x [columns] cells, filled row by row, with the pages side by
 * side and scrolled horizontally. The padding of the RecyclerView is kept around each page.
 * [orientation] is kept for the callers; pages always run horizontally.
 * A [PageListener] hears the page count after each layout and the page shown when scrolling stops.
 */
class PagerGridLayoutManager(
    private val rows: Int,
    private val columns: Int,
    val orientation: Int
) : RecyclerView.LayoutManager(), RecyclerView.SmoothScroller.ScrollVectorProvider {

    interface PageListener {
        fun onPageSizeChanged(pageSize: Int)
        fun onPageSelect(pageIndex: Int)
    }

    private var pageListener: PageListener? = null
    /**
     * Pixels scrolled from the start of page 0, kept between 0 and maxOffset().
     */
    private var offsetX = 0
    private var pageCount = 0
    /**
     * Starts at -1 so that page 0 is reported too on the first selection.
     */
    private var currentPage = -1

    fun setPageListener(listener: PageListener) {
        pageListener = listener
    }

    val pageSize: Int get() = rows * columns

    val pageWidth: Int get() = width

    /**
     * With a width of 1080, no padding and 4 columns, a cell is 270 px wide; the integer division
     * drops any remainder.
     */
    private val cellWidth: Int get() = (width - paddingLeft - paddingRight) / columns
    private val cellHeight: Int get() = (height - paddingTop - paddingBottom) / rows

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)

    override fun canScrollHorizontally(): Boolean = true

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        val count = state.itemCount
        // Ceiling division: 10 items at 2 x 4 = 8 per page give 2 pages.
        val pages = if (count == 0) 0 else (count + pageSize - 1) / pageSize
        if (pages != pageCount) {
            pageCount = pages
            pageListener?.onPageSizeChanged(pages)
        }
        // Pulls the offset back when the item count shrank and the old last page is gone.
        offsetX = min(offsetX, maxOffset())
        for (position in 0 until count) {
            val child = recycler.getViewForPosition(position)
            addView(child)
            // Counting everything but one cell as used makes each child measure to fit a single
            // cell.
            val widthUsed = width - cellWidth
            val heightUsed = height - cellHeight
            measureChildWithMargins(child, widthUsed, heightUsed)
            val page = position / pageSize
            val index = position % pageSize
            // Position 13 at 2 x 4 is page 1, index 5, column 1, row 1; with no padding, 270 px
            // cells and a 1080 px page, left is 1350 minus offsetX.
            val left = page * pageWidth + paddingLeft + (index % columns) * cellWidth - offsetX
            val top = paddingTop + (index / columns) * cellHeight
            layoutDecoratedWithMargins(child, left, top, left + cellWidth, top + cellHeight)
        }
        selectPage(pageOf(offsetX))
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        // The offset is clamped to 0..maxOffset(), and returning only the consumed part tells
        // RecyclerView when an edge is reached.
        val target = max(0, min(maxOffset(), offsetX + dx))
        val consumed = target - offsetX
        offsetX = target
        offsetChildrenHorizontal(-consumed)
        return consumed
    }

    override fun onScrollStateChanged(state: Int) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            selectPage(pageOf(offsetX))
        }
    }

    override fun scrollToPosition(position: Int) {
        // Jumps to the start of the item's page and lays out again; for example, position 9 at 8
        // items per page goes to page 1.
        offsetX = min(maxOffset(), (position / pageSize) * pageWidth)
        requestLayout()
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        recyclerView.smoothScrollBy(distanceToPage(position / pageSize), 0)
    }

    override fun computeScrollVectorForPosition(targetPosition: Int): PointF =
        PointF(distanceToPage(targetPosition / pageSize).toFloat(), 0f)

    override fun computeHorizontalScrollOffset(state: RecyclerView.State): Int = offsetX
    override fun computeHorizontalScrollRange(state: RecyclerView.State): Int = pageCount * pageWidth
    override fun computeHorizontalScrollExtent(state: RecyclerView.State): Int = pageWidth

    /** The page whose start is nearest to [offset]. */
    fun pageOf(offset: Int): Int = if (pageWidth == 0) 0 else (offset.toFloat() / pageWidth).roundToInt()

    /** The page [view] belongs to. */
    fun pageOf(view: View): Int = getPosition(view) / pageSize

    /** The page shown now, by the scroll offset. */
    fun currentPage(): Int = pageOf(offsetX)

    fun pageCount(): Int = pageCount

    /** Horizontal distance from the current scroll offset to the start of [page]. */
    fun distanceToPage(page: Int): Int = page * pageWidth - offsetX

    /**
     * The start of the last page: 3 pages of 1080 px give 2160, and no pages give 0.
     */
    private fun maxOffset(): Int = max(0, (pageCount - 1) * pageWidth)

    private fun selectPage(page: Int) {
        // There is no callback when there are no pages, nor for the page already reported.
        if (pageCount > 0 && page != currentPage) {
            currentPage = page
            pageListener?.onPageSelect(page)
        }
    }
}
