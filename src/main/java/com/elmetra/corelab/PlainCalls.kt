package com.elmetra.corelab

import android.widget.TextView

/**
 * setTextStrokeWidth(textView, width), the plain form of [TextView.setTextStrokeWidth].
 */
fun setTextStrokeWidth(textView: TextView, width: Float) = textView.setTextStrokeWidth(width)
