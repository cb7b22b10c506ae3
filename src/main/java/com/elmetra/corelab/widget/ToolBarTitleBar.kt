/*
 * Implements the title bar contract on an AppCompat Toolbar by adding views as toolbar children
 * with Toolbar.LayoutParams. The left and right view methods share one layout rule: a square
 * child, vertically centred and held against the start or the end edge.
 */
package com.elmetra.corelab.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.elmetra.corelab.utils.dp2px

class ToolBarTitleBar @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Toolbar(context, attr, defStyleAttr), TitleBar {
    override fun addLeftView(view: View) {
        // Width and height both come from 44.dp2px(), so the child is always square whatever its
        // own size.
        addView(view, Toolbar.LayoutParams(44.dp2px(), 44.dp2px()).apply {
            // START rather than LEFT follows layout direction, so in right-to-left layouts this
            // view sits on the right.
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
        })

    }

    override fun addRightView(view: View) {
        addView(view, Toolbar.LayoutParams(44.dp2px(), 44.dp2px()).apply {
            gravity = Gravity.END or Gravity.CENTER_VERTICAL
        })
    }

    override fun addLeftTextBtn(
        text: CharSequence,
        init: (TextView.() -> Unit)?
    ) {
        TODO("not implemented")
    }

    override fun addLeftTextBtn(
        text: Int,
        init: (TextView.() -> Unit)?
    ) {
        TODO("not implemented")
    }

    override fun addLeftImgBtn(img: Int, init: (ImageView.() -> Unit)?) {
        TODO("not implemented")
    }

    override fun addLeftImgBtn(img: Drawable, init: (ImageView.() -> Unit)?) {
        TODO("not implemented")
    }

    override fun addRightTextBtn(
        text: CharSequence,
        init: (TextView.() -> Unit)?
    ) {
        TODO("not implemented")
    }

    override fun addRightTextBtn(
        text: Int,
        init: (TextView.() -> Unit)?
    ) {
        TODO("not implemented")
    }

    override fun addRightImgBtn(img: Int, init: (ImageView.() -> Unit)?) {
        TODO("not implemented")
    }

    override fun addRightImgBtn(img: Drawable, init: (ImageView.() -> Unit)?) {
        TODO("not implemented")
    }
}
