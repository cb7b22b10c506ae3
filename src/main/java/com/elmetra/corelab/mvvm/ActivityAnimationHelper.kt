/*
 * Reads the activity theme's window animation style once, at construction, and keeps its four
 * activity transition animations. The open pair or the close pair is then applied with
 * overridePendingTransition when asked.
 */
package com.elmetra.corelab.mvvm

import android.app.Activity

class ActivityAnimationHelper(private val activity: Activity) {

    /**
     * Slots 0 and 1 hold the open enter and exit animations, and slots 2 and 3 hold the close
     * enter and exit animations. An attribute the style does not define leaves its slot at 0.
     */
    private val animations: IntArray = IntArray(4)

    init {
        initAnimation()
    }

    fun overrideOpenTransition() {
        activity.overridePendingTransition(animations[0], animations[1])
    }

    fun overrideCloseTransition() {
        activity.overridePendingTransition(animations[2], animations[3])
    }

    // Reads the open/close transition animations from the activity theme's window animation style
    private fun initAnimation() {
        // Finds the style resource that the theme sets for windowAnimationStyle, or 0 if the theme
        // sets none.
        val windowAnimationRes = activity
            .theme
            .obtainStyledAttributes(intArrayOf(android.R.attr.windowAnimationStyle))
            .getResourceId(0, 0)
        val array = activity
            .theme
            .obtainStyledAttributes(
                windowAnimationRes,
                intArrayOf(
                    android.R.attr.activityOpenEnterAnimation,
                    android.R.attr.activityOpenExitAnimation,
                    android.R.attr.activityCloseEnterAnimation,
                    android.R.attr.activityCloseExitAnimation
                )
            )
        animations[0] = array.getResourceId(0, 0)
        animations[1] = array.getResourceId(1, 0)
        animations[2] = array.getResourceId(2, 0)
        animations[3] = array.getResourceId(3, 0)
        array.recycle()
    }
}
