/*
 * Draws a pace bar: a thick round-capped gradient line, with a 慢 label and the minimum pace near
 * the left end and the maximum pace and a 快 label near the right end, plus an optional bitmap over
 * the whole view. onMeasure builds the content rect, the gradient and the view bounds that onDraw
 * reads. For that reason, label changes request a layout, while bitmap changes only redraw.
 */
package com.elmetra.record.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View

import com.elmetra.corelab.utils.dp2px

class SpeedColorView @JvmOverloads constructor(context: Context,
                                               attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rectF = RectF()
    private var minPace: String? = null
    private var maxPace: String? = null
    private var mIsVisible = true

    private val viewRectF = RectF()
    private var bitmap: Bitmap? = null
    private val bitmapRectF = RectF()
    private val cacheRectF = RectF()
    private val matrix = Matrix()

    /**
     * offset sets how far each label sits in from the content edge. padding shortens the line ends
     * and keeps the gradient ends clear of the labels.
     */
    private val offset = 26.dp2px()
    private val padding = dip2px(4f)

    init {
        paint.let {
            it.style = Paint.Style.STROKE
            it.strokeWidth = dip2px(3f).toFloat()
            it.strokeCap = Paint.Cap.ROUND
        }
        textPaint.let {
            it.textSize = dip2px(9f).toFloat()
        }
    }

    /**
     * The label widths decide where the gradient ends fall in onMeasure, so a layout pass is
     * needed, not just a redraw.
     */
    fun setMinMaxPace(minPace: String, maxPace: String) {
        this.minPace = minPace
        this.maxPace = maxPace
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val defaultWidth = widthMeasureSpec
        // getTextHeight is the ascent distance minus the descent. For example, ascent -10 and
        // descent 3 give 7, so the wanted height is 14 plus vertical padding, which the spec then
        // resolves.
        var defaultHeight = getTextHeight(textPaint).toInt() * 2 + paddingTop + paddingBottom
        defaultHeight = View.resolveSizeAndState(defaultHeight, heightMeasureSpec, 0)
        setMeasuredDimension(defaultWidth, defaultHeight)

        rectF.set(paddingLeft.toFloat(), paddingTop.toFloat(), (measuredWidth - paddingRight).toFloat(), (measuredHeight - paddingBottom).toFloat())

        val awayWidth = textPaint.measureText("慢 " + if (TextUtils.isEmpty(minPace)) "" else minPace)
        val leftColor: Float = rectF.left + awayWidth + padding
        // The gradient runs between the label text widths. CLAMP holds the end colours outside
        // that span. Each colour sits at two adjacent stops, which gives solid bands at 0–0.12,
        // 0.34–0.57 and 0.87–1, with blends between them.
        val rightColor: Float = rectF.right - textPaint.measureText(
            (if (TextUtils.isEmpty(maxPace)) "" else maxPace) + " 快"
        ) - padding

        //由慢到快的配速渐变色
        paint.shader = LinearGradient(
            leftColor, rectF.centerY(), rightColor, rectF.centerY(),
            intArrayOf(-0xfd306b, -0xfd306b, -0xc2cbf, -0xc2cbf, -0x1393aa, -0x1393aa),
            floatArrayOf(0f, 0.12f, 0.34f, 0.57f, 0.87f, 1f),
            Shader.TileMode.CLAMP
        )
        // This indexed assignment calls RectF.set(left, top, right, bottom), so viewRectF covers
        // the full measured bounds.
        viewRectF[0f, 0f, measuredWidth.toFloat()] = measuredHeight.toFloat()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val pathStart: Float = rectF.left + padding
        val pathEnd: Float = rectF.right - padding
        canvas.drawLine(pathStart, rectF.centerY(), pathEnd, rectF.centerY(), paint)

        /**
         * left
         */
        textPaint.textAlign = Paint.Align.LEFT
        val left = rectF.left + offset
        // A white rectangle, 10 px wider than the label on each side and the full view height, is
        // drawn first to hide the line behind the text.
        cacheRectF.set(left - 10, viewRectF.top, left + 10 + textPaint.measureText("慢 " + if (TextUtils.isEmpty(minPace)) "" else minPace), viewRectF.bottom)
        textPaint.apply {
            color = Color.WHITE
            style = Paint.Style.FILL
        }
        canvas.drawRect(cacheRectF, textPaint)
        textPaint.color = -0xfd306b
        // calcTextSuitBaseY centres the text vertically. A rect with top 0 and height 40, with
        // ascent -10 and descent 3, gives a baseline of 23.5.
        canvas.drawText("慢 " + if (TextUtils.isEmpty(minPace)) "" else minPace, rectF.left + offset, calcTextSuitBaseY(rectF, textPaint), textPaint)

        /**
         * right
         */
        cacheRectF.set(rectF.right - offset - 10 - textPaint.measureText((if (TextUtils.isEmpty(maxPace)) "" else maxPace) + " 快"), viewRectF.top, rectF.right - offset + 10, viewRectF.bottom)

        textPaint.apply {
            color = Color.WHITE
            style = Paint.Style.FILL
        }
        canvas.drawRect(cacheRectF, textPaint)
        textPaint.color = -0x1393aa
        // With right alignment, the text ends at right minus offset, which is the edge the mask
        // above was measured from.
        textPaint.textAlign = Paint.Align.RIGHT
        canvas.drawText((if (TextUtils.isEmpty(maxPace)) "" else maxPace) + " 快", rectF.right - offset, calcTextSuitBaseY(rectF, textPaint), textPaint)

        // The bitmap is drawn last, over the line and labels, only while it is unrecycled and
        // visible. CENTER scaling keeps its aspect ratio and centres it in viewRectF.
        bitmap?.run {
            if (!isRecycled && mIsVisible) {
                matrix.reset()
                matrix.setRectToRect(bitmapRectF, viewRectF, Matrix.ScaleToFit.CENTER)
                canvas.drawBitmap(this, matrix, null)
            }
        }

    }

    /**
     * The bitmap's bounds are kept as the source rect for the matrix. postInvalidate may be called
     * off the UI thread.
     */
    fun setAdsBitmap(bitmap: Bitmap) {
        this.bitmap = bitmap
        bitmapRectF.set(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
        postInvalidate()
    }

    private fun removeBitmapAlpha(b: Bitmap): Bitmap {
        try {
            var resultBitmap = b
            if (!b.isMutable)
                resultBitmap = b.copy(Bitmap.Config.ARGB_8888, true)

            val backgroundColor = if (background is ColorDrawable) (background as ColorDrawable).color else Color.TRANSPARENT
            val canvas = Canvas(resultBitmap)
            canvas.drawColor(backgroundColor)
            canvas.drawBitmap(b, 0f, 0f, null)
            return resultBitmap
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return b
    }

    fun setAdvVisible(visible: Boolean) {
        this.mIsVisible = visible
        invalidate()
    }

    companion object {
        internal fun dip2px(dipValue: Float): Int {
            val scale = Resources.getSystem().displayMetrics.density
            // Adding 0.5 rounds to the nearest pixel using the system density. For example, 3 dp
            // at density 2.75 is 8.25, which gives 8.
            return (dipValue * scale + 0.5f).toInt()
        }

        internal fun calcTextSuitBaseY(rectF: RectF, textPaint: Paint): Float {
            return rectF.top + rectF.height() / 2f - (textPaint.fontMetrics.ascent + textPaint.fontMetrics.descent) / 2
        }

        internal fun getTextHeight(textPaint: Paint): Float {
            return -textPaint.ascent() - textPaint.descent()
        }
    }
}
