/*
 * Sets paint letter spacing for measuring and drawing, given in dp by default or in ems when dp is
 * false.
 */
package com.elmetra.corelab.text

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

import com.elmetra.corelab.utils.dp2pxF

class CustomLetterSpacingSpan(private val mLetterSpacing: Float, private val dp: Boolean = true) : MetricAffectingSpan() {

    override fun updateDrawState(paint: TextPaint) {
        apply(paint)
    }

    override fun updateMeasureState(paint: TextPaint) {
        apply(paint)
    }

    private fun apply(paint: TextPaint) {
        if (!mLetterSpacing.isNaN()) {
            // Paint letter spacing is in ems, so px are divided by text size; e.g. 2 px at 20 px
            // text gives 0.1.
            paint.letterSpacing = if (dp) dp2pxF(mLetterSpacing) / paint.textSize else mLetterSpacing
        }
    }

}
