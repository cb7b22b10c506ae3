/*
 * Decorates a vertical team list in three passes. getItemOffsets reserves space below each team
 * for the divider drawable, a 5dp gap above the first team and a 110dp gap below the last. onDraw
 * paints those dividers and places the accent corner header from JoinTeamDrawable. onDrawOver
 * fades white over the bottom 110dp. getItemOffsets and onDraw both walk the adapter wrappers down
 * to the AutoRefreshAdapter and map layout positions into it. Items whose mapped position is
 * negative get no offset.
 */
package com.elmetra.sports2b.user.club.team

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elmetra.corelab.utils.dp2px
import com.elmetra.corelab.utils.getDrawable
import com.elmetra.sports2b.user.R
import com.iyao.recyclerviewhelper.adapter.AbsAdapterWrapper
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter
import com.iyao.recyclerviewhelper.adapter.getWrappedPosition

class JoinTeamDecoration : RecyclerView.ItemDecoration() {

    /**
     * The gradient center y of 0.03 puts the middle colour near the top, so the fade to white ends
     * early and the rest of the bounds is solid white.
     */
    private val foreground = GradientDrawable(
        GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(
            Color.parseColor("#00FFFFFF"),
            Color.WHITE,
            Color.WHITE
        )
    ).apply { setGradientCenter(0.5f, 0.03f) }

    /**
     * This rect is reused for every child in onDraw and is filled with each child's decorated
     * bounds, margins included.
     */
    private val mBounds: Rect = Rect()

    private val firstDrawable = JoinTeamDrawable()
    /**
     * Its intrinsic height sets both the bottom offset reserved in getItemOffsets and the divider
     * height drawn in onDraw, so the two stay in step.
     */
    private val normalDrawable = getDrawable(R.drawable.item_decoration_join_team_normal)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter ?: return
        val wrappedPosition = parent.getChildLayoutPosition(view)
        // unwrap the adapter chain down to the AutoRefreshAdapter holding the team items
        val wrappedAdapter = parent.adapter?.let {
            var obj = it
            while (obj is AbsAdapterWrapper && obj !is AutoRefreshAdapter<*, *>) {
                obj = obj.wrappedAdapter
            }
            obj as? AutoRefreshAdapter<*, *>
                ?: throw IllegalStateException("there are less than 1 ${AutoRefreshAdapter::class} instance")
        } ?: throw IllegalStateException("no adapter attached")
        // This maps the outer layout position into the inner adapter; a negative result leaves
        // outRect unchanged.
        val originPosition = adapter.getWrappedPosition(wrappedAdapter, wrappedPosition)
        if (originPosition >= 0) {
            when (originPosition) {
                // The first team gets 5dp above it and one divider height below. With a single
                // team this branch wins, so the 110dp gap is not applied.
                0 -> outRect.set(0, dp2px(5), 0, normalDrawable.intrinsicHeight)
                // The 110dp gap equals the fade height in onDrawOver, so the last team can scroll
                // up out from under the white fade.
                wrappedAdapter.itemCount - 1 -> outRect.set(0, 0, 0, dp2px(110))
                else -> outRect.set(0, 0, 0, normalDrawable.intrinsicHeight)
            }
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val lm = parent.layoutManager
        // This cast throws if the list uses any other layout manager.
        val linearLayoutManager: LinearLayoutManager = lm as LinearLayoutManager
        val firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition()
        for (i in 0 until parent.childCount) {
            val view = parent.getChildAt(i)
            val wrappedPosition = parent.getChildLayoutPosition(view)
            val adapter = parent.adapter ?: return
            val wrappedAdapter = parent.adapter?.let {
                var obj = it
                while (obj is AbsAdapterWrapper && obj !is AutoRefreshAdapter<*, *>) {
                    obj = obj.wrappedAdapter
                }
                obj as? AutoRefreshAdapter<*, *>
                    ?: throw IllegalStateException("there are less than 1 ${AutoRefreshAdapter::class} instance")
            } ?: throw IllegalStateException("no adapter attached")


            val originPosition = adapter.getWrappedPosition(wrappedAdapter, wrappedPosition)

            parent.getDecoratedBoundsWithMargins(view, mBounds)

            val wrappedItemCount = adapter.itemCount
            // The range check uses the outer adapter's item count, not the inner one.
            if (originPosition in 0 until wrappedItemCount) {
                // The divider sits directly under the view, inside the bottom offset that
                // getItemOffsets reserved.
                normalDrawable.setBounds(
                    mBounds.left,
                    view.bottom,
                    mBounds.right,
                    view.bottom + normalDrawable.intrinsicHeight
                )
                normalDrawable.draw(c)
            }

            // While item 0 is on screen, the header follows that item's bounds and scrolls with
            // it.
            if (firstVisiblePosition == 0 && originPosition == 0) {
                firstDrawable.bounds = mBounds
                firstDrawable.draw(c)
            }
        }

        // Once item 0 has scrolled away, the header is pinned to the top of the parent instead.
        // JoinTeamDrawable only paints its top radius-tall strip of these bounds.
        if (firstVisiblePosition > 0) {
            firstDrawable.bounds.apply {
                set(parent.left, parent.top, parent.right, dp2px(100))
            }
            firstDrawable.draw(c)
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Saving and restoring keeps the overlay from leaving any canvas state behind for later
        // drawing.
        val count = c.save()
        foreground.setBounds(
            parent.left,
            parent.bottom - dp2px(110),
            parent.right,
            parent.bottom
        )
        foreground.draw(c)
        c.restoreToCount(count)
    }
}
