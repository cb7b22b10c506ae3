/*
 * Frames the plan overview list. getItemOffsets reserves 10dp side insets and a bottom gap for
 * every position except 0: 0.5dp for middle items and 20dp for the last. onDraw paints into those
 * reserved areas beneath the item views, so both methods must agree on which positions count as
 * middle and last. Neither does anything when there is no adapter or only one item.
 */
package com.elmetra.training.overview

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.elmetra.corelab.utils.dp2px
import com.elmetra.corelab.utils.getDrawable
import com.elmetra.training.R

class OverviewItemDecoration : RecyclerView.ItemDecoration() {
	private val bound = Rect()
	private val firstDrawable = getDrawable(R.drawable.decor_plan_overview_first)
	private val middleDrawable = getDrawable(R.drawable.decor_plan_overview_middle)
	private val lastDrawable = getDrawable(R.drawable.decor_plan_overview_last)

	override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
		when {
			parent.adapter == null || state.itemCount == 1 -> {
			}
			// With 5 items, positions 1 to 3 take this branch and position 4 takes the next one;
			// with 2 items the range is empty, so position 1 is treated only as last.
			parent.getChildAdapterPosition(view).let { it in 1 until state.itemCount - 1 } -> {
				outRect.set(10.dp2px(), 0, 10.dp2px(), 0.5.dp2px())
			}
			parent.getChildAdapterPosition(view) == state.itemCount - 1 -> {
				outRect.set(10.dp2px(), 0, 10.dp2px(), 20.dp2px())
			}
			else -> outRect.set(0, 0, 0, 0)
		}
	}

	override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
		if (parent.adapter == null || state.itemCount == 1) return

		for (i in 0 until parent.childCount) {
			val child = parent.getChildAt(i)
			// bound includes the insets, so the space between it and the child's own edges is
			// exactly the reserved area drawn below.
			parent.getDecoratedBoundsWithMargins(child, bound)
			val position = parent.getChildAdapterPosition(child)
			if (position == 1) {
				firstDrawable.setBounds(bound.left, bound.top, child.left, child.bottom)
				firstDrawable.draw(c)
				firstDrawable.setBounds(child.right, bound.top, bound.right, child.bottom)
				firstDrawable.draw(c)
			}
			if (position in 1 until state.itemCount - 1) {
				val save = c.save()
				// The clip is saved and restored so the white fill covers only this child and
				// leaves later drawing unclipped.
				c.clipRect(child.left, child.top, child.right, child.bottom)
				c.drawColor(Color.WHITE)
				c.restoreToCount(save)

				middleDrawable.setBounds(child.left, child.bottom, child.right, bound.bottom)
				middleDrawable.draw(c)
			}
			if (state.itemCount - 1 == position) {
				lastDrawable.setBounds(child.left, child.top, child.right, child.bottom)
				lastDrawable.draw(c)
			}
		}
	}
}
