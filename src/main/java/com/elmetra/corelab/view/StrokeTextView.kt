/*
 * Draws text twice in each onDraw pass. The first pass strokes the laid-out text in outerColor,
 * offset to the spot where TextView itself will draw it. The second is the normal super.onDraw on
 * top. verticalTextOffset supplies the top offset TextView applies for its vertical gravity.
 */
package com.elmetra.corelab.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.elmetra.corelab.R

/**
 * A TextView whose glyphs get an outline in [outerColor] (attrs outerColor, outerWidth; the width
 * defaults to 2dp), drawn under the normal text.
 */
class StrokeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    var outerColor: Int = Color.WHITE
        set(value) {
            field = value
            invalidate()
        }

    /**
     * The default is 2dp in pixels, so 6px at density 3. The stroke is centred on the glyph edges
     * and the fill covers its inner half, so about 3px shows outside the letters.
     */
    private var outerWidth: Float = 2 * resources.displayMetrics.density

    init {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView, defStyleAttr, 0)
            outerColor = a.getColor(R.styleable.StrokeTextView_outerColor, outerColor)
            outerWidth = a.getDimension(R.styleable.StrokeTextView_outerWidth, outerWidth)
            a.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        val textLayout = layout
        // layout is null until the text is first laid out, and a width of 0 or less skips the
        // outline.
        if (textLayout != null && outerWidth > 0) {
            // The layout draws with this view's paint, so the outline pass only swaps its style and
            // colour, then super.onDraw paints the fill on top.
            val p = paint
            val style = p.style
            val color = p.color
            val width = p.strokeWidth
            val join = p.strokeJoin
            p.style = Paint.Style.STROKE
            p.strokeWidth = outerWidth
            // Round joins keep sharp glyph corners from growing long miter spikes at wide strokes.
            p.strokeJoin = Paint.Join.ROUND
            p.color = outerColor
            canvas.save()
            canvas.translate(compoundPaddingLeft.toFloat(), (extendedPaddingTop + verticalTextOffset(textLayout.height)).toFloat())
            textLayout.draw(canvas)
            canvas.restore()
            // These must be restored before super.onDraw. If the paint were left as STROKE, the
            // normal pass would draw hollow text in outerColor.
            p.style = style
            p.strokeWidth = width
            p.strokeJoin = join
            p.color = color
        }
        super.onDraw(canvas)
    }

    // Same vertical placement TextView uses for its text under the current gravity.
    private fun verticalTextOffset(textHeight: Int): Int {
        val box = height - extendedPaddingTop - extendedPaddingBottom
        if (textHeight >= box) return 0
        // Worked case: height 100, paddings 10 and 10 and textHeight 40 give box 80, so
        // CENTER_VERTICAL yields 20 and BOTTOM yields 40. Gravity.CENTER contains the
        // CENTER_VERTICAL bits, so it lands in that branch too.
        return when (gravity and Gravity.VERTICAL_GRAVITY_MASK) {
            Gravity.BOTTOM -> box - textHeight
            Gravity.CENTER_VERTICAL -> (box - textHeight) / 2
            else -> 0
        }
    }
}
