/*
 * Draws a horizontal tick scale around a fractional current scale, moves it by drag or by an
 * OverScroller fling, and reports each new value to a RulerCallback. Every movement goes through
 * moveTo, which clamps to the range, redraws and notifies. On release, the ruler glides to the
 * nearest whole step through settle and computeScroll. A caller sets the range and start value
 * with the setters, then calls refreshRuler to apply them.
 */
package com.elmetra.corelab.widget.ruler

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.widget.OverScroller
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.roundToInt

/**
 * A horizontal ruler picked by dragging or flinging: the scale under the green centre line is the
 * current one. Scales are whole steps from [setMinScale] to [setMaxScale], one tick each, with a
 * long tick and a label every 10 steps; labels show the scale divided by 10 (the app's rulers count
 * tenths of a kilogram or centimetre). When the ruler stops it settles on a whole step,
 * [selectScale].
 */
class BooheeRuler @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    /**
     * One step is 8 dp. Positions are counted in steps while the scroller works in pixels, and
     * this value converts between the two, for example 24 px at density 3.
     */
    private val tickSpacing = 8 * density
    private val tickPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFFCDCDCD.toInt()
        strokeWidth = 1 * density
    }
    private val indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFF02CF95.toInt()
        strokeWidth = 3 * density
        strokeCap = Paint.Cap.ROUND
    }
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFF7A7A7A.toInt()
        textSize = 14 * density
        textAlign = Paint.Align.CENTER
    }

    /**
     * The setters only store values; nothing is clamped or redrawn until refreshRuler or a touch
     * calls moveTo.
     */
    private var minScale = 0
    private var maxScale = 100
    /**
     * Counted in steps, and fractional while the ruler is dragged or flung.
     */
    private var currentScale = 0f
    private var callback: RulerCallback? = null

    private val scroller = OverScroller(context)
    private var velocityTracker: VelocityTracker? = null
    private var lastX = 0f
    private val minFlingVelocity = ViewConfiguration.get(context).scaledMinimumFlingVelocity
    private val maxFlingVelocity = ViewConfiguration.get(context).scaledMaximumFlingVelocity

    /**
     * The whole step nearest to the current position (the settled value once the ruler stops).
     */
    val selectScale: Float
        get() = currentScale.roundToInt().toFloat()

    fun setCallback(callback: RulerCallback) {
        this.callback = callback
    }

    fun setMinScale(minScale: Int) {
        this.minScale = minScale
    }

    fun setMaxScale(maxScale: Int) {
        this.maxScale = maxScale
    }

    fun setCurrentScale(currentScale: Float) {
        this.currentScale = currentScale
    }

    /**
     * Applies the range and the current scale set before: clamps the scale into the range, redraws
     * and reports it to the callback.
     */
    fun refreshRuler() {
        // Stops any fling first, so computeScroll does not override the new value.
        scroller.forceFinished(true)
        moveTo(currentScale)
    }

    private fun moveTo(scale: Float) {
        currentScale = scale.coerceIn(minScale.toFloat(), maxScale.toFloat())
        invalidate()
        // Fires on every move, so drags and flings report fractional values.
        callback?.onScaleChanging(currentScale)
    }

    override fun onDraw(canvas: Canvas) {
        val centerX = width / 2f
        val bottom = height.toFloat()
        val shortTick = height * 0.25f
        val longTick = height * 0.45f
        // These are the steps that fit on each side: 1080 px at 24 px a step gives 22.5, so at
        // 650.3 the ticks from 627 to 673 are drawn, cut to the range.
        val halfSteps = centerX / tickSpacing
        val first = maxOf(minScale, floor(currentScale - halfSteps).toInt())
        val last = minOf(maxScale, ceil(currentScale + halfSteps).toInt())
        for (scale in first..last) {
            val x = centerX + (scale - currentScale) * tickSpacing
            // Multiples of 10 get a long tick and the label scale / 10 by integer division, so 650
            // shows 65.
            val long = scale % 10 == 0
            canvas.drawLine(x, 0f, x, if (long) longTick else shortTick, tickPaint)
            if (long) {
                canvas.drawText((scale / 10).toString(), x, longTick + labelPaint.textSize * 1.4f, labelPaint)
            }
        }
        // The indicator reaches 1.2 times the long tick, capped at the view height.
        canvas.drawLine(centerX, 0f, centerX, minOf(bottom, longTick * 1.2f), indicatorPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val tracker = velocityTracker ?: VelocityTracker.obtain().also { velocityTracker = it }
        tracker.addMovement(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                scroller.forceFinished(true)
                lastX = event.x
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.x - lastX
                lastX = event.x
                // Dragging right brings smaller scales under the centre line.
                moveTo(currentScale - dx / tickSpacing)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                tracker.computeCurrentVelocity(1000, maxFlingVelocity.toFloat())
                val vx = tracker.xVelocity
                tracker.recycle()
                velocityTracker = null
                if (abs(vx) > minFlingVelocity) {
                    // Fling coordinates are pixels counted from scale 0 and bounded to the range's
                    // ends; the velocity is negated, as for dragging.
                    scroller.fling(
                        (currentScale * tickSpacing).roundToInt(), 0, -vx.roundToInt(), 0,
                        (minScale * tickSpacing).roundToInt(), (maxScale * tickSpacing).roundToInt(), 0, 0
                    )
                    postInvalidateOnAnimation()
                } else {
                    settle()
                }
            }
        }
        return true
    }

    override fun computeScroll() {
        if (!scroller.computeScrollOffset()) return
        // Converts the scroller's pixel position back to steps; moveTo then clamps and notifies.
        moveTo(scroller.currX / tickSpacing)
        if (scroller.isFinished) settle() else postInvalidateOnAnimation()
    }

    // Glides to the nearest whole step; computeScroll calls back here when the glide ends.
    private fun settle() {
        val target = selectScale
        // At 650.3 with 24 px a step, the ruler is -7 px from 650, so a 200 ms glide starts.
        val distance = ((target - currentScale) * tickSpacing).roundToInt()
        if (distance != 0) {
            scroller.startScroll((currentScale * tickSpacing).roundToInt(), 0, distance, 0, 200)
            postInvalidateOnAnimation()
        } else if (currentScale != target) {
            moveTo(target)
        }
    }
}
