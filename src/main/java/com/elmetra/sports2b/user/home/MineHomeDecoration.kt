/*
 * Reserves space above and below each list row and paints that row's top and bottom drawables into
 * the space. Both callbacks follow the same lookup: the child's adapter position is mapped through
 * the outer adapter into the AutoRefreshAdapter of MineHomeItem, and rows whose wrapped position
 * is negative are skipped. getItemOffsets sizes the gaps from the drawables' intrinsic heights,
 * and onDraw then sets each drawable's bounds to fill the matching gap, so the two must stay in
 * step.
 */
package com.elmetra.sports2b.user.home

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter
import com.iyao.recyclerviewhelper.adapter.getWrappedPosition
import com.iyao.recyclerviewhelper.adapter.requireAdapter

class MineHomeDecoration: RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // With no adapter attached, outRect is left untouched and the row gets no extra space.
        if (parent.adapter == null) return
        val position = parent.getChildAdapterPosition(view)
        val childAdapter = parent.requireAdapter<AutoRefreshAdapter<*, MineHomeItem>>()
        val wrappedPosition = parent.requireAdapter().getWrappedPosition(childAdapter, position)
        if (wrappedPosition >= 0) {
            val item = childAdapter[wrappedPosition]
            // Only vertical space is added; for example, a 10 px top drawable and no bottom
            // drawable give (0, 10, 0, 0).
            outRect.set(
                0,
                item.decorationTop?.intrinsicHeight ?: 0,
                0,
                item.decorationBottom?.intrinsicHeight ?: 0
            )
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.adapter == null) return;
        val childCount = parent.childCount
        // Only attached children are visited, so rows scrolled off screen are never drawn.
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            val childAdapter = parent.requireAdapter<AutoRefreshAdapter<*, MineHomeItem>>()
            val wrappedPosition = parent.requireAdapter().getWrappedPosition(childAdapter, position)
            if (wrappedPosition >= 0) {
                val item = childAdapter[wrappedPosition]
                item.decorationBottom?.also {
                    if (i != parent.requireAdapter().itemCount - 1) {
                        it.setBounds(
                            child.left,
                            child.bottom,
                            child.right,
                            child.bottom + it.intrinsicHeight
                        )
                    }
                    it.draw(c)
                }
                item.decorationTop?.also {
                    // The top drawable fills the gap above the child; for example, child.top 100
                    // and a height of 10 give bounds from 90 to 100.
                    it.setBounds(
                        child.left,
                        child.top - it.intrinsicHeight,
                        child.right,
                        child.top
                    )
                    it.draw(c)
                }
            }
        }
    }
}
