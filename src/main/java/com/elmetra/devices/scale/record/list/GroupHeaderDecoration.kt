/*
 * Reserves space above items that start a group and paints a header band there, while subclasses
 * decide through four abstract hooks which items get a header, how high it is and how it is
 * painted. getItemOffsets asks hasHeaderDecor and getHeaderDecorHeight for each item to make room.
 * onDrawOver then asks the same hooks for every attached child and passes the band above that
 * child to drawHeaderDecor. When stickyOnScrollOut is true, a pinned header for the first visible
 * item is painted afterwards, so it covers any in-flow header beneath it.
 */
package com.elmetra.devices.scale.record.list

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.view.get
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elmetra.corelab.DrawableDecoration

/**
 * description: 分组头部
 */
abstract class GroupHeaderDecoration(normalDecor: Drawable, offsetTop: Int = 0, offsetBottom: Int = 0) :
    DrawableDecoration(
        normalDecor,
        false,
        offsetTop,
        offsetBottom
    ) {

    /**
     * Scratch rectangle shared by onDrawOver and drawStickDecor; each use overwrites it before
     * handing it to drawHeaderDecor, so a subclass cannot rely on its contents after the call
     * returns.
     */
    private val bounds = Rect()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)

        if (hasHeaderDecor(parent, position)) {
            // Replaces the top offset set by the parent decoration with the header height rather
            // than adding to it, and keeps the left, right and bottom offsets.
            outRect.set(
                outRect.left,
                getHeaderDecorHeight(parent, position),
                outRect.right,
                outRect.bottom
            )
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {


        val childCount = parent.childCount

        for (i in 0 until childCount) {
            parent[i].run {
                val position = parent.getChildAdapterPosition(this)
                val hasHeaderDecor = hasHeaderDecor(parent, position)
                val headerDecorHeight: Int = getHeaderDecorHeight(parent, position)

                if (hasHeaderDecor && headerDecorHeight > 0) {
                    parent.getDecoratedBoundsWithMargins(this, bounds)
                    // The decorated bounds begin at the top of the reserved offset, so cutting the
                    // bottom to the child's top leaves only the header band above the item.
                    bounds.bottom = this.top
                    drawHeaderDecor(c, parent, bounds, position)
                }
            }
        }

        // Drawn after the loop so the pinned header lies on top of any in-flow header scrolled
        // under it.
        if (stickyOnScrollOut()) {
            drawStickDecor(c, parent)
        }
    }

    /**
     *粘性头部
     */
    protected open fun drawStickDecor(c: Canvas, parent: RecyclerView) {
        (parent.layoutManager as? LinearLayoutManager)?.apply {
            // These lookups need a LinearLayoutManager; with any other layout manager no sticky
            // header is drawn.
            val firstVisibleItemPosition = findFirstVisibleItemPosition()
            parent.findViewHolderForAdapterPosition(firstVisibleItemPosition)?.itemView?.also {
                val firstCompletelyVisibleItemPosition =
                    findFirstCompletelyVisibleItemPosition()
                parent.getDecoratedBoundsWithMargins(it, bounds)
                val headerDecorHeight = getHeaderDecorHeight(parent, firstVisibleItemPosition)
                // offsetY is how far the first visible item's bottom sits below a header-high band
                // at the top; for example, with parent.top 0, a 26px header and the item bottom at
                // 20, offsetY is -6.
                val offsetY =
                    bounds.bottom - parent.top - headerDecorHeight
                bounds.set(
                    bounds.left,
                    parent.top,
                    bounds.right,
                    parent.top + headerDecorHeight
                )
                // When the first visible item is partly scrolled out and the next item starts a
                // new group with less than a header's height of room left, the pinned header moves
                // up by offsetY (6px in the example), so the incoming header seems to push it out.
                if (firstCompletelyVisibleItemPosition != firstVisibleItemPosition) {
                    if (hasHeaderDecor(parent, firstCompletelyVisibleItemPosition)
                        && offsetY < 0
                    ) {
                        bounds.offset(0, offsetY)
                    }
                }
                drawHeaderDecor(
                    c,
                    parent,
                    bounds,
                    firstVisibleItemPosition
                )
            }
        }
    }


    /**
     * 处理子类配置 是否需要头部分隔
     */
    protected abstract fun hasHeaderDecor(parent: RecyclerView, position: Int): Boolean

    /**
     * 处理子类配置 分隔 高度
     */
    protected abstract fun getHeaderDecorHeight(parent: RecyclerView, position: Int): Int

    /**
     * 处理子类分隔绘制
     */
    protected abstract fun drawHeaderDecor(c: Canvas, parent: RecyclerView, bound: Rect, position: Int)

    /**
     * 是否需要创建粘性分隔线
     */
    protected abstract fun stickyOnScrollOut(): Boolean
}
