/*
 * A NestedScrollView that takes a touch only when it lands below the first child's top padding,
 * measured in scrolled content coordinates. Touches inside that padding are declined, so the
 * parent gets them. A layout listener keeps a TouchDelegate aimed at this view, and each scroll
 * change is forwarded to onScrollListener.
 */
package com.elmetra.record.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.ViewGroup

import androidx.core.widget.NestedScrollView

/**
 * 此滑动控件在子控件顶部 padding 区域内不处理按下事件，触摸交给父控件，内容部分则自行滑动
 */
class PaddingNestScrollView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyle: Int = 0
) : NestedScrollView(context, attr, defStyle) {

    var onScrollListener : ((nestedList: ViewGroup, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int)->Unit)? = null
    private var handle = false

    init {
        // Runs after every layout and needs a child at index 0. The delegate rect spans from that
        // child's top to the new bottom.
        this.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            getChildAt(0).top.let {
                Rect(left, it, right, bottom).let { touchRect ->
                    touchDelegate = TouchDelegate(touchRect, this)
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            // Returning false on ACTION_DOWN gives up the rest of the gesture, and && skips super
            // for padding touches so no drag starts. For example, with paddingTop 300, scrollY 100
            // and y 150 the sum is 250, so the touch is declined.
            handle = ev.y + scrollY > getChildAt(0).paddingTop && super.onTouchEvent(ev)
            return handle
        }
        return super.onTouchEvent(ev)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // The listener is called after super, with this view passed as nestedList.
        onScrollListener?.invoke(this, l, t, oldl, oldt)
    }

}
