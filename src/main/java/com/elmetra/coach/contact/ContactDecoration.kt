/*
 * Draws a white background and an inset divider line under child rows of a
 * GroupedRecyclerViewAdapter list. getItemOffsets reserves a 0.5 dp strip under each qualifying
 * row. onDraw paints that row's bounds white, then fills the strip with the divider color, inset
 * 16.5 dp on each side. With any other adapter both methods return without decorating.
 */
package com.elmetra.coach.contact

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elmetra.coach.R
import com.elmetra.corelab.recyclerview.GroupedRecyclerViewAdapter
import com.elmetra.corelab.utils.dp2px
import com.elmetra.corelab.utils.getColor

class ContactDecoration : RecyclerView.ItemDecoration() {
    /**
     * Reused on every draw instead of being allocated for each row.
     */
    private val bounds: Rect = Rect()
    private val paint: Paint = Paint()
    private val dividerColor = getColor(R.color.rgbe6e6e6)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter as? GroupedRecyclerViewAdapter ?: return
        val viewPosition = parent.getChildAdapterPosition(view)
        val viewType = adapter.getItemViewType(viewPosition)
        if (viewType == R.layout.abc_cascading_menu_item_layout) {
            val groupPosition = adapter.getGroupPositionForPosition(viewPosition)
            val position = adapter.getChildPositionForPosition(groupPosition, viewPosition)
            val count = adapter.getChildrenCount(groupPosition)
            // The position falls outside 0 until count when the adapter does not map this row to a
            // child of the group, so only real children get the offset.
            if (position in 0 until count) {
                outRect.set(0, 0, 0, dp2px(0.5))
            }
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter as? GroupedRecyclerViewAdapter ?: return
        for (i in 0 until parent.childCount) {
            val childView = parent.getChildAt(i)
            val viewPosition = parent.getChildAdapterPosition(childView)
            val viewType = adapter.getItemViewType(viewPosition)
            if (viewType == R.layout.abc_cascading_menu_item_layout) {
                val groupPosition = adapter.getGroupPositionForPosition(viewPosition)
                val position = adapter.getChildPositionForPosition(groupPosition, viewPosition)
                val count = adapter.getChildrenCount(groupPosition)
                if (position in 0 until count) {
                    // White background under the item, then an inset divider line below it
                    parent.getDecoratedBoundsWithMargins(childView, bounds)
                    paint.color = Color.WHITE
                    c.drawRect(bounds, paint)
                    // getDecoratedBoundsWithMargins includes the 0.5 dp bottom offset, so moving
                    // the top to the child's bottom leaves only that strip, plus any bottom
                    // margin, for the divider.
                    bounds.top = childView.bottom
                    bounds.left = dp2px(16.5)
                    bounds.right = parent.right - dp2px(16.5)
                    paint.color = dividerColor
                    c.drawRect(bounds, paint)
                }
            }
        }
    }
}
