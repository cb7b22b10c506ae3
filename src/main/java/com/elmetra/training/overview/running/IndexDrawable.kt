/*
 * Draws a numbered badge for a running-task step: a filled rounded background with the step's
 * index printed in white on top. The 9-unit corner radius is half of the 18-unit intrinsic size,
 * so the badge is round when drawn at that size.
 */
package com.elmetra.training.overview.running

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.PaintDrawable

import com.elmetra.corelab.utils.dp2px
import com.elmetra.corelab.utils.dp2pxF
import com.elmetra.corelab.utils.getBaselineOffset
import com.elmetra.corelab.utils.getColor
import com.elmetra.training.R

class IndexDrawable(private val index: Int) : PaintDrawable(getColor(R.color.rgb575757)) {

    private val mPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textSize = 14.dp2pxF()
        textAlign = Paint.Align.CENTER
    }

    init {
        setIntrinsicWidth(18.dp2px())
        setIntrinsicHeight(18.dp2px())
        setCornerRadius(9.dp2pxF())
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        // The background is painted first so the number stays on top. The text is centred
        // horizontally by the CENTER alignment, and its baseline sits at half the height plus the
        // offset getBaselineOffset returns for this paint.
        canvas.drawText(
            "$index", bounds.width() / 2F,
            bounds.height() / 2 + mPaint.getBaselineOffset(), mPaint
        )
    }
}
