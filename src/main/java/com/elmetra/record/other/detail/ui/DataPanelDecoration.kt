/*
 * Draws 1dp dividers in the colour rgbe6e6e6 between the cells of a three-column grid.
 * getItemOffsets reserves 1dp strips beside and below cells, and onDraw paints those strips from
 * the decorated bounds. Both methods require a GridLayoutManager, because the cast throws
 * otherwise. They do nothing unless spanCount is 3. Both find the last row by comparing the cell's
 * span group with that of the adapter's last item.
 */
package com.elmetra.record.other.detail.ui

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elmetra.corelab.utils.dp2px
import com.elmetra.corelab.utils.getColor
import com.elmetra.record.R

class DataPanelDecoration : RecyclerView.ItemDecoration() {

    /**
     * Both rects are reused for every child on every draw, so drawing allocates no new objects.
     */
    private val mBounds = Rect()
    private val drawRect = Rect()
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        val colore6e6e6 = getColor(R.color.rgbe6e6e6)
        mPaint.color = colore6e6e6
    }

    override fun getItemOffsets(
        outRect: Rect, view: View,
        parent: RecyclerView, state: RecyclerView.State
    ) {
        // Without an adapter the last row cannot be found, so no offsets are set.
        val adapter = parent.adapter ?: return
        // 设置padding 绘制分隔线
        val layoutManager = parent.layoutManager as GridLayoutManager
        val spanCount = layoutManager.spanCount
        if(spanCount != 3) {
            return
        }
        val position = parent.getChildLayoutPosition(view)
        // With every span size 1, position 7 gives column 1 and row 2.
        val spanCol = layoutManager.spanSizeLookup.getSpanIndex(position, spanCount)
        val spanRow = layoutManager.spanSizeLookup.getSpanGroupIndex(position, spanCount)

        // Columns 0 and 1 reserve 1dp on the right for the vertical line and 1dp below; the
        // rightmost column has no vertical line.
        if (spanCol in 0..1) {
            // 第一第二列需要向右偏移 绘制分隔线
            outRect.set(0, 0, dp2px(1), dp2px(1))
        } else {
            // With 8 items the last item, position 7, sits in row 2, so column-2 items at
            // positions 2 and 5 get a bottom strip.
            if(spanRow != layoutManager.spanSizeLookup.getSpanGroupIndex(adapter.itemCount - 1, spanCount)) {
                // 末行下面不需要绘制分隔线
                outRect.set(0, 0, 0, dp2px(1))
            }
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter ?: return
        val layoutManager = parent.layoutManager as GridLayoutManager
        val spanCount = layoutManager.spanCount
        if(spanCount != 3) {
            return
        }
        // Only attached children are visited, so dividers are drawn just for cells currently laid
        // out.
        val childCount = parent.childCount
        //绘制Item间分割线
        for (itemIndex in 0 until childCount) {
            val child = parent.getChildAt(itemIndex)
            val position = parent.getChildLayoutPosition(child)
            val spanRow = layoutManager.spanSizeLookup.getSpanGroupIndex(position, spanCount)
            val spanCol = layoutManager.spanSizeLookup.getSpanIndex(position, spanCount)
            val end =
                spanRow == layoutManager.spanSizeLookup.getSpanGroupIndex(adapter.itemCount - 1, spanCount)
            // mBounds becomes the child's area including the offsets reserved above and any
            // margins.
            parent.getDecoratedBoundsWithMargins(child, mBounds)
            if (spanCol in 0..1) {
                drawRect.set(mBounds)
                // The strip from the child's right edge to its decorated right bound is the
                // reserved 1dp. It is inset 20dp at top and bottom, so the vertical line stops
                // short of the cell edges.
                drawRect.left = child.right
                drawRect.inset(0, dp2px(20))
                c.drawRect(drawRect, mPaint)
            }
            if (!end) {
                drawRect.set(mBounds)
                // The horizontal line fills the strip below the child across the full decorated
                // width. It is skipped on the last row.
                drawRect.top = child.bottom
                c.drawRect(drawRect, mPaint)
            }
        }
    }
}
