/*
 * Lets an Activity hide the soft keyboard when the user taps outside the focused EditText.
 * dispatchMotionEvent feeds each event to a lazily built GestureDetector. onDown stores in
 * isIntercept whether the touch lies outside every excluded view. onSingleTapUp then runs
 * onSingleUp, while onScroll clears the flag so a drag is not treated as a tap.
 */
package com.elmetra.corelab.utils

import android.app.Activity
import android.graphics.Rect
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.EditText

class GestureDetectorHolder(
    val activity: Activity,
    onSingleUp: () -> Unit = {
        (activity.currentFocus as? EditText)?.let {
            it.closeInputMethodAndClearFocus()
        }
    }) {

    /**
     * 对于不需要拦截的View
     */
    var excludeViews = HashSet<View>()

    private val detector: GestureDetector by lazy {
        object : GestureDetector(activity, object : GestureDetector.SimpleOnGestureListener() {
            private val outRect = Rect()
            private var isIntercept = false

            override fun onDown(e: MotionEvent): Boolean {
                if (activity.currentFocus is EditText) {
                    // The focused EditText is always excluded, so tapping it keeps the keyboard;
                    // the HashSet ignores repeats.
                    excludeViews.add(activity.currentFocus!!)
                    // True only when the touch is outside every view's visible rect; a tap inside
                    // the EditText gives false.
                    isIntercept = excludeViews.filterNotNull().all {
                        it.getGlobalVisibleRect(outRect)
                        !outRect.contains(e.x.toInt(), e.y.toInt())
                    }
                    return isIntercept
                }
                return false
            }

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                if (isIntercept) {
                    onSingleUp.invoke()
                }
                return isIntercept
            }

            override fun onScroll(
                e1: MotionEvent,
                e2: MotionEvent,
                distanceX: Float,
                distanceY: Float
            ): Boolean {
                if (isIntercept) {
                    isIntercept = false
                    // Turns the current event into a down at the first touch's raw coordinates.
                    e2.action = MotionEvent.ACTION_DOWN
                    e2.setLocation(e1.rawX, e1.rawY)
                }
                return false
            }
        }) {
            // The non-short-circuit and still runs super.onTouchEvent when the input is hidden,
            // keeping the detector's state current, but then returns false.
            override fun onTouchEvent(ev: MotionEvent): Boolean {
                // 当屏幕包含软件盘的时候，点击屏幕的触摸事件才有效
                return (activity.currentFocus?.isInputVisible() ?: false) and super.onTouchEvent(ev)
            }
        }.apply {
            // Without long press a slow tap still reaches onSingleTapUp.
            setIsLongpressEnabled(false)
        }
    }

    /**
     * 注意：手势在被处理时，由于子View也是会消费事件的。拦截事件也才有意义
     */
    fun dispatchMotionEvent(event: MotionEvent, vararg views: View?): Boolean {
        // Returns true when the detector did not claim the event; otherwise returns whether the
        // event hits any given view, so a claimed tap with no views gives false.
        if (detector.onTouchEvent(event)) {
            val outRect = Rect()
            return views.filterNotNull().any {
                // Resets the rect so a view with no visible area cannot match the previous view's
                // bounds.
                outRect.setEmpty()
                it.getGlobalVisibleRect(outRect)
                outRect.contains(event.x.toInt(), event.y.toInt())
            }
        }
        return true
    }
}
