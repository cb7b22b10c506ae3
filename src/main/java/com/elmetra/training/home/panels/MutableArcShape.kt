/*
 * Draws an open arc rather than a rectangle inside the shape's bounds, using the caller's paint.
 * The start and sweep angles are public mutable fields that are read on every draw.
 */
package com.elmetra.training.home.panels

import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.shapes.RectShape

class MutableArcShape() : RectShape() {

    var mSweepAngle: Float = 0.0f
    /**
     * -90 degrees starts the arc at the top, since canvas angle 0 points right and angles grow
     * clockwise.
     */
    var mStartAngle: Float = -90.0f

    /** For save the intermediate result of calculating. */
    private val drawRectF = RectF()

    override fun draw(canvas: Canvas, paint: Paint) {
        // Insetting by half the stroke width keeps the stroke inside the bounds.
        val inset = paint.strokeWidth / 2
        drawRectF.set(rect())
        drawRectF.inset(inset, inset)
        canvas.drawArc(drawRectF, mStartAngle, mSweepAngle, false, paint)
    }

    public override fun clone(): MutableArcShape {
        return super.clone() as MutableArcShape
    }

    /**
     * Do nothing.
     */
    override fun getOutline(outline : Outline) {
    }
}
