/*
 * Sizes a scrolling child placed under an AppBarLayout so that its height also covers the app
 * bar's scrollable part. onMeasureChild picks the first AppBarLayout among the child's
 * CoordinatorLayout dependencies and reads its scroll range through getScrollRange. It then
 * measures the child itself with the new height.
 */
package com.elmetra.training.home

import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.appbar.AppBarLayout

class CustomAppBarBehavior : AppBarLayout.ScrollingViewBehavior() {

    override fun onMeasureChild(
        parent: CoordinatorLayout,
        child: View,
        parentWidthMeasureSpec: Int,
        widthUsed: Int,
        parentHeightMeasureSpec: Int,
        heightUsed: Int,
    ): Boolean {
        val childLayoutParams = child.layoutParams

        // Only MATCH_PARENT (-1) and WRAP_CONTENT (-2) children are re-measured here
        if (childLayoutParams.height == -1 || childLayoutParams.height == -2) {
            val dependencies = parent.getDependencies(child)
            val appBar: View? = findFirstDependency(dependencies)
            if (appBar != null) {
                var availableHeight: Int = View.MeasureSpec.getSize(parentHeightMeasureSpec)
                // If the parent gave a height spec of size zero, the parent's current height is
                // used instead.
                if (availableHeight == 0) {
                    availableHeight = parent.height
                }

                // Example: 1000 available, app bar measured at 200, scroll range 150, so the child
                // gets 1000 − 200 + 150 = 950.
                val height: Int = availableHeight - appBar.measuredHeight + getScrollRange(appBar)
                val heightMeasureSpec: Int = if (childLayoutParams.height == -1) {
                    View.MeasureSpec.EXACTLY
                } else {
                    View.MeasureSpec.AT_MOST
                }
                parent.onMeasureChild(
                    child,
                    parentWidthMeasureSpec,
                    widthUsed,
                    View.MeasureSpec.makeMeasureSpec(height, heightMeasureSpec),
                    heightUsed
                )
                // Returning true tells CoordinatorLayout this child is already measured, while
                // false leaves default measuring in place.
                return true
            }
        }
        return false
    }

    fun findFirstDependency(views: List<View>): AppBarLayout? {
        val size = views.size
        for (i in 0..size - 1) {
            val view = views[i]
            if (view is AppBarLayout) {
                return view
            }
        }
        return null
    }

    fun getScrollRange(v: View): Int {
        // The cast throws unless v is an AppBarLayout, which onMeasureChild guarantees.
        return (v as AppBarLayout).totalScrollRange
    }

}
