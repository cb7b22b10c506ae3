/*
 * Item decoration that gives one view type fixed offsets and paints a shared drawable behind each
 * visible child of that type. getItemOffsets reserves the space, and onDraw, which runs before the
 * children draw, works out bounds for each child through an optional callback and draws the
 * drawable there.
 */
package com.elmetra.training.home.panels

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

open class BackgroundItemDecoration(private val viewType: Int, var background: Drawable?,
                                    private val itemOffsets: Rect,
                                    private val backgroundBounds: ((Rect, Rect, Rect) -> Unit)? = null
) : RecyclerView.ItemDecoration() {
    /**
     * Scratch rects, together with the two below, are reused for every child on each draw pass.
     */
    private val mDecorBounds = Rect()

    private val mViewBounds = Rect()

    private val mBackgroundBounds = Rect()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val viewHolder = parent.getChildViewHolder(view)
        if (viewHolder != null && viewHolder.itemViewType == viewType) {
            outRect.set(itemOffsets)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        background?.apply {
            parent.children.forEach { view ->
                parent.getChildViewHolder(view)?.also { viewHolder ->
                    if (viewHolder.itemViewType == viewType) {
                        parent.getDecoratedBoundsWithMargins(view, mDecorBounds)
                        mViewBounds.set(view.left, view.top, view.right, view.bottom)
                        // The callback gets the decorated bounds with margins, the raw view
                        // bounds, and the output rect it must fill; with no callback the output
                        // rect keeps whatever values it last held.
                        backgroundBounds?.invoke(mDecorBounds, mViewBounds, mBackgroundBounds)
                        bounds = mBackgroundBounds
                        draw(c)
                    }
                }
            }
        }
    }


}
