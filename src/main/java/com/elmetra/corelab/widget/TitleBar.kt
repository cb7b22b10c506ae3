/*
 * Declares a title bar that places views on its left or right side, plus text and image button
 * helpers taking text, an Int resource or a Drawable; the optional init lambda receives the
 * button's TextView or ImageView to configure it.
 */
package com.elmetra.corelab.widget

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

interface TitleBar {

    fun addLeftView(view: View)

    fun addRightView(view: View)

    fun addLeftTextBtn(text: CharSequence, init: ((TextView) -> Unit)? = null)

    fun addLeftTextBtn(text: Int, init: ((TextView) -> Unit)? = null)

    fun addLeftImgBtn(img: Int, init: ((ImageView) -> Unit)? = null)

    fun addLeftImgBtn(img: Drawable, init: ((ImageView) -> Unit)? = null)

    fun addRightTextBtn(text: CharSequence, init: ((TextView) -> Unit)? = null)

    fun addRightTextBtn(text: Int, init: ((TextView) -> Unit)? = null)

    fun addRightImgBtn(img: Int, init: ((ImageView) -> Unit)? = null)

    fun addRightImgBtn(img: Drawable, init: ((ImageView) -> Unit)? = null)
}
