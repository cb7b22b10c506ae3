/*
 * Draws light grey dividers in the 1dp gaps that the grid decoration reserves between cells. Each
 * decorated child gets a horizontal line under it and a short centred vertical line to its right.
 * Full-span items are skipped unless getDecorateFullItem returns true.
 */
package com.elmetra.devices.scale.record.report

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.core.view.get
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elmetra.corelab.utils.dp2px
import com.elmetra.corelab.utils.dp2pxF
import com.iyao.recyclerviewhelper.itemdecoration.GridLayoutItemDecoration

class BodyReportDecoration : GridLayoutItemDecoration {

    /**
     * Scratch rectangles reused on every draw; getDecoratedBoundsWithMargins rewrites bounds for
     * each child.
     */
    private val bounds = Rect()

    private val drawRect = Rect()

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = 1f.dp2pxF()
        color = Color.argb(255, 245, 245, 245)
    }

    constructor() : super() {
        setHorizontalMiddleDecoration(1.dp2px())
        setVerticalMiddleDecoration(1.dp2px())
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent[i]
            val layoutManager = parent.layoutManager as GridLayoutManager

            val requestPos = parent.getChildAdapterPosition(child)
            val itemCount = layoutManager.itemCount
            // Positions outside the adapter's range, including -1, are skipped.
            if (requestPos < 0 || itemCount <= requestPos) {
                continue
            }

            val spanIndex = layoutManager.spanSizeLookup.getSpanIndex(
                    requestPos,
                    layoutManager.spanCount
            )

            if (layoutManager.spanSizeLookup.getSpanSize(
                            requestPos
                    ) != layoutManager.spanCount || getDecorateFullItem()
                    ) {
                drawDecor(c, parent, child, spanIndex, layoutManager.spanCount)
            }
        }
    }

    private fun drawDecor(
            c: Canvas,
            parent: RecyclerView,
            child: View,
            index: Int,
            spanCount: Int
    ) {
        parent.getDecoratedBoundsWithMargins(child, bounds)

        // The line fills the space from the child's bottom to the decorated bottom, and in the
        // first column it starts 15dp in from the left edge.
        drawRect.set(
                if (index == 0) bounds.left + 15.dp2px() else bounds.left,
                child.bottom,
                bounds.right,
                bounds.bottom
        )
        c.drawRect(drawRect, linePaint)

        if (index < spanCount) {
            // Insets the top and bottom by half the height minus 19dp, leaving a segment about
            // 38dp tall centred on the cell; a 100dp cell is inset 31dp on each side.
            bounds.inset(0, bounds.height() / 2 - 19.dp2px())
            drawRect.set(child.right, bounds.top, bounds.right, bounds.bottom)
            c.drawRect(drawRect, linePaint)
        }
    }
}
