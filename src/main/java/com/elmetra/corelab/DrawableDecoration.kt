/*
 * Item decoration that reserves a gap under rows equal to the drawable's intrinsic height, through
 * TranslucentDecoration's offsets, and paints the drawable into that gap. Gaps are chosen by
 * layout position, drawing by adapter position, and rows in the first offsetTop or last
 * offsetBottom positions are skipped.
 */
package com.elmetra.corelab

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View

import androidx.recyclerview.widget.RecyclerView

open class DrawableDecoration(
    protected val drawable: Drawable,
    override val drawTop: Boolean = false,
    override val offsetTop: Int = 0,
    override val offsetBottom: Int = 0
) : TranslucentDecoration(drawable.intrinsicHeight, drawTop, offsetTop, offsetBottom) {

    protected val mBounds = Rect()

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            drawDecor(c, parent, child, state)
        }
    }

    protected open fun drawDecor(
        c: Canvas,
        parent: RecyclerView,
        view: View,
        state: RecyclerView.State
    ) {
        val pos = parent.getChildAdapterPosition(view)
        // A row being removed reports -1, so with offsetTop of 0 or more it fails the lower bound
        // and is not painted.
        if (pos >= offsetTop && pos < state.itemCount - offsetBottom) {
            parent.getDecoratedBoundsWithMargins(view, mBounds)
            // The bounds keep the row's full decorated width and run from the view's bottom edge
            // to the decorated bottom, covering the reserved gap plus any bottom margin.
            mBounds.top = view.bottom
            drawable.bounds = mBounds
            drawable.draw(c)
        }
    }

}
