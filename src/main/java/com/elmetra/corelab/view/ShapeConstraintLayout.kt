/*
 * Gives a ConstraintLayout a GradientDrawable background, built once in init from the shape attrs.
 * Code can recolour it later through setCustomBackgroundColor, which recolours any
 * GradientDrawable background, including one inflated from a shape resource.
 */
package com.elmetra.corelab.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.elmetra.corelab.R

/**
 * A ConstraintLayout on a rounded shape background, from the same attrs as [CommonShapeButton]
 * (shapeFillColor, shapeStrokeColor, shapeStrokeWidth, shapeCornerRadius). Without any of them an
 * android:background from the layout stays as it is.
 */
class ShapeConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.ShapeConstraintLayout, defStyleAttr, 0)
            // Any one shape attr is enough; the others fall back to 0. A layout giving only
            // shapeCornerRadius therefore gets a transparent shape with no stroke, and that shape
            // replaces android:background.
            if (a.indexCount > 0) {
                background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    setColor(a.getColor(R.styleable.ShapeConstraintLayout_shapeFillColor, 0))
                    // getDimension returns pixels for the current density, so the radius needs no
                    // further conversion.
                    cornerRadius = a.getDimension(R.styleable.ShapeConstraintLayout_shapeCornerRadius, 0f)
                    setStroke(
                        a.getDimensionPixelSize(R.styleable.ShapeConstraintLayout_shapeStrokeWidth, 0),
                        a.getColor(R.styleable.ShapeConstraintLayout_shapeStrokeColor, 0)
                    )
                }
            }
            // The TypedArray is recycled whether or not a shape was built.
            a.recycle()
        }
    }

    /** Fills the shape with [color], keeping its corners and stroke; a plain background is replaced. */
    fun setCustomBackgroundColor(color: Int) {
        (background as? GradientDrawable)?.setColor(color) ?: setBackgroundColor(color)
    }
}
