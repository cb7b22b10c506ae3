/*
 * Styles a TextView as a badge in init, and offers show to set its count text and its visibility
 * in one call.
 */
package com.elmetra.corelab.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * A badge for unread counts and "new" dots. Without an android:background in the layout it draws a
 * red pill with white text; the count is shown centred.
 */
class UnreadCountTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        gravity = Gravity.CENTER
        // The superclass constructor has already applied any background from the layout or a
        // style, so a style's background also keeps the default pill away.
        if (background == null) {
            background = GradientDrawable().apply {
                setColor(0xFFF52302.toInt())
                // 100dp is far more than half a badge's height, so the ends come out as half
                // circles.
                cornerRadius = 100 * resources.displayMetrics.density
            }
            // White text is forced only together with the default pill, and only when the layout
            // tag names no textColor.
            if (attrs?.getAttributeValue(ANDROID_NS, "textColor") == null) {
                setTextColor(Color.WHITE)
            }
        }
    }

    /**
     * Shows [count] (99+ above 99) when [show] is true, otherwise hides the badge.
     */
    fun show(count: Int, show: Boolean) {
        if (show) {
            // 100 becomes "99+" and 99 stays "99". A count of 0 is shown as "0", since hiding is
            // left to show=false.
            text = if (count > 99) "99+" else count.toString()
            visibility = VISIBLE
        } else {
            visibility = GONE
        }
    }

    private companion object {
        const val ANDROID_NS = "http://schemas.android.com/apk/res/android"
    }
}
