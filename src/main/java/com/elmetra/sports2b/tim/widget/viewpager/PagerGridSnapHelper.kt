/*
 * Turns the end of a drag or fling into a page-aligned scroll for PagerGridLayoutManager, using
 * its currentPage, pageOf, distanceToPage and pageSize; any other layout manager gets no snap.
 */
package com.elmetra.sports2b.tim.widget.viewpager

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/**
 * Snaps a [PagerGridLayoutManager] to whole pages: after a drag it settles on the nearest page,
 * after a fling on the next or previous page in the fling's direction.
 */
class PagerGridSnapHelper : SnapHelper() {

    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        // Only the x distance is returned, so snapping moves horizontally alone; a different
        // layout manager gets 0, 0 and does not scroll.
        val manager = layoutManager as? PagerGridLayoutManager ?: return intArrayOf(0, 0)
        return intArrayOf(manager.distanceToPage(manager.pageOf(targetView)), 0)
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        val manager = layoutManager as? PagerGridLayoutManager ?: return null
        val page = manager.currentPage()
        for (i in 0 until manager.childCount) {
            val child = manager.getChildAt(i) ?: continue
            if (manager.pageOf(child) == page) return child
        }
        return null
    }

    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
        val manager = layoutManager as? PagerGridLayoutManager ?: return RecyclerView.NO_POSITION
        // Without this early return, coerceIn(0, -1) below would throw, because its upper bound
        // would be below its lower bound.
        if (manager.pageCount() == 0) return RecyclerView.NO_POSITION
        val current = manager.currentPage()
        val page = when {
            velocityX > 0 -> if (manager.distanceToPage(current) > 0) current else current + 1
            velocityX < 0 -> if (manager.distanceToPage(current) < 0) current else current - 1
            else -> current
        }.coerceIn(0, manager.pageCount() - 1)
        // A page maps to its first adapter position: with pageSize 8, page 2 is position 16.
        return page * manager.pageSize
    }
}
