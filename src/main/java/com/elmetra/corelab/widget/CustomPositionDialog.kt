/*
 * Positions and sizes the dialog's window once, in onCreate, which Dialog runs on the first show
 * before the window is displayed.
 */
package com.elmetra.corelab.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup

/**
 * A dialog whose window sits at [gravity] (e.g. Gravity.BOTTOM for bottom sheets, Gravity.TOP for
 * top bars) and spans the screen width, styled by [themeResId].
 */
open class CustomPositionDialog(context: Context, private val gravity: Int, themeResId: Int) :
    Dialog(context, themeResId) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.run {
            setGravity(gravity)
            // Width fills the parent and height follows the content. A subclass overriding
            // onCreate must call super to keep this.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
