/*
 * Item decoration that only reserves space and draws nothing, so the background shows through the
 * gaps. Rows from offsetTop up to offsetBottom before the end get dividerPadding below them, and
 * with drawTop the first row also gets it above.
 */
package com.elmetra.corelab

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

open class TranslucentDecoration(
    protected open val dividerPadding: Int,
    protected open val drawTop: Boolean = false,
    protected open val offsetTop: Int = 0,
    protected open val offsetBottom: Int = 0
) :
    RecyclerView.ItemDecoration() {


    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val pos = parent.getChildLayoutPosition(view)
        val top = if (pos == 0 && drawTop) dividerPadding else 0
        // With 10 items, offsetTop 1 and offsetBottom 2, rows 1 to 7 get the bottom gap and rows
        // 0, 8 and 9 do not.
        val bottom =
            if (offsetTop <= pos && state.itemCount - offsetBottom > pos) dividerPadding else 0
        outRect.set(0, top, 0, bottom)
    }

}
