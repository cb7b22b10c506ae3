/*
 * Builds a horizontal row of scrolling number wheels: a subclass's makeWheels calls addWheel for
 * each wheel, which copies the picker's current look into a new WheelView and can add a text label
 * after it. WheelView keeps a fractional scroll position in rows and moves it by drag or by an
 * OverScroller fling. On release it glides to the nearest whole row, which becomes selectedIndex
 * and fires onSelected. Every setter must run before contentView is first read, because the row
 * and its wheels are built only once.
 */
package com.elmetra.corelab.widget

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.widget.LinearLayout
import android.widget.OverScroller
import android.widget.TextView
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.roundToInt

/**
 * Base of [DatePicker] and [DateTimePicker]: a row of number wheels built into [contentView], which
 * the caller puts into its own dialog. The look is set before [contentView] is first read.
 */
abstract class WheelPicker(protected val activity: Activity) {

    /**
     * addWheel copies these defaults into each wheel, so a change after contentView is built does
     * not reach wheels that already exist.
     */
    private var textSizeSp = 16
    private var selectedTextColor = 0xFF0288CE.toInt()
    private var normalTextColor = 0xFF999999.toInt()
    private var shadowColor = 0
    private var dividerVisible = true
    private var lineSpaceMultiplier = 2.5f
    private var offset = 3
    private var cycleDisable = true
    private var useWeight = true
    private var minHeight = 0

    /**
     * When an upper wheel (year, month, hour) moves: true puts the wheels below it back on their
     * first item, false keeps their value where the new range still has it.
     */
    protected var resetWhileWheel = true
        private set

    /** The wheels with their labels; built on first access. */
    val contentView: View by lazy {
        LinearLayout(activity).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
            minimumHeight = minHeight
            makeWheels(this)
        }
    }

    /** @param size text size in sp */
    fun setTextSize(size: Int) {
        textSizeSp = size
    }

    fun setTextColor(selectedColor: Int, normalColor: Int) {
        selectedTextColor = selectedColor
        normalTextColor = normalColor
    }

    /** Colour of the band behind the selected row; 0 draws none. */
    fun setShadowColor(color: Int) {
        shadowColor = color
    }

    /** Lines above and below the selected row. */
    fun setDividerVisible(visible: Boolean) {
        dividerVisible = visible
    }

    /** Row height as a multiple of the text size. */
    fun setLineSpaceMultiplier(multiplier: Float) {
        lineSpaceMultiplier = multiplier
    }

    /** Rows shown above and below the selected one. */
    fun setOffset(offset: Int) {
        this.offset = offset
    }

    /** true stops a wheel at its ends; false lets it wrap around. */
    fun setCycleDisable(disable: Boolean) {
        cycleDisable = disable
    }

    /** true shares the width equally between the wheels; false gives each its own width. */
    fun setUseWeight(useWeight: Boolean) {
        this.useWeight = useWeight
    }

    /** Minimum height of [contentView] in pixels. */
    fun setHeight(height: Int) {
        minHeight = height
    }

    fun setResetWhileWheel(reset: Boolean) {
        resetWhileWheel = reset
    }

    /**
     * Nothing to do: the picker is only used as [contentView] inside the caller's dialog, which
     * decides about outside touches itself.
     */
    @Suppress("UNUSED_PARAMETER")
    fun setCanceledOnTouchOutside(cancel: Boolean) {
    }

    /** Adds the wheels (see [addWheel]) to the row. */
    protected abstract fun makeWheels(row: LinearLayout)

    /** Adds a wheel with the picker's look and, when [label] is given, a label after it. */
    protected fun addWheel(row: LinearLayout, label: String?): WheelView {
        val wheel = WheelView(activity).also {
            // Stored in pixels: 16 sp with a scaledDensity of 3.0 gives 48 px, which WheelView
            // multiplies by lineSpaceMultiplier to get its row height.
            it.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp.toFloat(), activity.resources.displayMetrics)
            it.selectedTextColor = selectedTextColor
            it.normalTextColor = normalTextColor
            it.shadowColor = shadowColor
            it.dividerVisible = dividerVisible
            it.lineSpaceMultiplier = lineSpaceMultiplier
            it.offset = offset
            it.cycleDisable = cycleDisable
        }
        // With weight, each wheel gets width 0 and weight 1, so the row's free width is split
        // evenly; otherwise each wheel takes its measured width.
        row.addView(
            wheel,
            if (useWeight) LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
            else LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        )
        if (label != null) {
            // The label uses the selected colour and the same sp size, so it matches the centred
            // row of the wheel before it.
            row.addView(TextView(activity).apply {
                text = label
                setTextColor(selectedTextColor)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp.toFloat())
            })
        }
        return wheel
    }
}

/**
 * One wheel of text items, scrolled vertically by drag or fling and settling on a whole row; the
 * centred row is selected. Used by [WheelPicker].
 */
class WheelView(context: Context) : View(context) {

    /**
     * These are read on each measure and draw; a change to textSize, lineSpaceMultiplier or offset
     * after layout resizes the view only after the next requestLayout.
     */
    var textSize = 16f
    var selectedTextColor = 0xFF000000.toInt()
    var normalTextColor = 0xFF999999.toInt()
    var shadowColor = 0
    var dividerVisible = true
    var lineSpaceMultiplier = 2.5f
    var offset = 3
    var cycleDisable = true

    /** Called with the new index when the wheel settles on another item. */
    var onSelected: ((Int) -> Unit)? = null

    var items: List<String> = emptyList()
        private set

    /**
     * Only setItems and settle change this, so it is always a valid index into items, or 0 when
     * the list is empty.
     */
    var selectedIndex = 0
        private set

    // Scroll position in rows: the row at this (fractional) index is under the centre line.
    private var position = 0f

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private val scroller = OverScroller(context)
    private var velocityTracker: VelocityTracker? = null
    private var lastY = 0f
    private val minFlingVelocity = ViewConfiguration.get(context).scaledMinimumFlingVelocity
    private val maxFlingVelocity = ViewConfiguration.get(context).scaledMaximumFlingVelocity

    /**
     * Row height in pixels, for example 48 px × 2.5 = 120 px; it is also the unit that converts
     * position to and from the scroller's pixel coordinates.
     */
    private val itemHeight: Float
        get() = textSize * lineSpaceMultiplier

    val selectedItem: String
        get() = items.getOrElse(selectedIndex) { "" }

    /** Replaces the items and selects [index] (clamped into the new list), without a callback. */
    fun setItems(items: List<String>, index: Int) {
        // Stops any running fling or glide, so it cannot later settle on the new list and fire
        // onSelected.
        scroller.forceFinished(true)
        this.items = items
        // The index is clamped: 12 with 10 items gives 9, and any index with no items gives 0.
        selectedIndex = index.coerceIn(0, maxOf(0, items.size - 1))
        position = selectedIndex.toFloat()
        requestLayout()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        paint.textSize = textSize
        // Width is the widest item plus one text size of margin. Height is 2 × offset + 1 rows,
        // for example 7 rows of 120 px = 840 px, before padding.
        val widest = items.maxOfOrNull { paint.measureText(it) } ?: 0f
        val wantWidth = (widest + textSize).roundToInt() + paddingLeft + paddingRight
        val wantHeight = (itemHeight * (2 * offset + 1)).roundToInt() + paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(wantWidth, widthMeasureSpec), resolveSize(wantHeight, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val centerY = height / 2f
        val half = itemHeight / 2f
        if (shadowColor != 0) {
            paint.color = shadowColor
            canvas.drawRect(0f, centerY - half, width.toFloat(), centerY + half, paint)
        }
        if (dividerVisible) {
            paint.color = normalTextColor
            paint.strokeWidth = resources.displayMetrics.density
            canvas.drawLine(0f, centerY - half, width.toFloat(), centerY - half, paint)
            canvas.drawLine(0f, centerY + half, width.toFloat(), centerY + half, paint)
        }
        if (items.isEmpty()) return
        paint.textSize = textSize
        // Ascent is negative and descent positive, so this shift puts the middle of the glyphs on
        // the row's centre y.
        val textOffset = -(paint.ascent() + paint.descent()) / 2f
        // This is the number of rows that fit in half the view, plus one, drawn on each side so
        // partial rows at the edges get painted; centerY 420 with 120 px rows gives 4.
        val rows = (centerY / itemHeight).toInt() + 1
        for (row in floor(position).toInt() - rows..ceil(position).toInt() + rows) {
            // Rows outside the list are skipped when the wheel does not cycle.
            val index = resolve(row) ?: continue
            val y = centerY + (row - position) * itemHeight
            paint.color = if (abs(row - position) < 0.5f) selectedTextColor else normalTextColor
            canvas.drawText(items[index], width / 2f, y + textOffset, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false with no items lets the touch pass on and keeps moveTo from clamping into
        // an empty range.
        if (items.isEmpty()) return false
        val tracker = velocityTracker ?: VelocityTracker.obtain().also { velocityTracker = it }
        tracker.addMovement(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                scroller.forceFinished(true)
                lastY = event.y
                // Keeps a scrolling parent from taking over the drag.
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val dy = event.y - lastY
                lastY = event.y
                // Dragging down brings earlier items to the centre.
                moveTo(position - dy / itemHeight)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                tracker.computeCurrentVelocity(1000, maxFlingVelocity.toFloat())
                val vy = tracker.yVelocity
                tracker.recycle()
                velocityTracker = null
                if (abs(vy) > minFlingVelocity) {
                    // Fling bounds are in pixels: from 0 to the last row's offset when the wheel
                    // stops at its ends, otherwise half the Int range each way.
                    val min = if (cycleDisable) 0 else Int.MIN_VALUE / 2
                    val max = if (cycleDisable) ((items.size - 1) * itemHeight).roundToInt() else Int.MAX_VALUE / 2
                    // The velocity is negated because a downward finger (positive vy) must lower
                    // the offset toward earlier items.
                    scroller.fling(0, (position * itemHeight).roundToInt(), 0, -vy.roundToInt(), 0, 0, min, max)
                    postInvalidateOnAnimation()
                } else {
                    settle()
                }
            }
        }
        return true
    }

    /**
     * Called while drawing; it moves the wheel to the scroller's pixel position converted to rows,
     * and when the fling or glide ends it calls settle again.
     */
    override fun computeScroll() {
        if (!scroller.computeScrollOffset()) return
        moveTo(scroller.currY / itemHeight)
        if (scroller.isFinished) settle() else postInvalidateOnAnimation()
    }

    private fun moveTo(newPosition: Float) {
        position = if (cycleDisable) newPosition.coerceIn(0f, (items.size - 1).toFloat()) else newPosition
        invalidate()
    }

    // Glides to the nearest whole row; when it is there, that row becomes the selection.
    private fun settle() {
        // Position 2.6 with 120 px rows targets row 3, which is 48 px away, so a 200 ms glide
        // starts; computeScroll calls settle again when it ends.
        val target = position.roundToInt()
        val distance = ((target - position) * itemHeight).roundToInt()
        if (distance != 0) {
            scroller.startScroll(0, (position * itemHeight).roundToInt(), 0, distance, 200)
            postInvalidateOnAnimation()
            return
        }
        // This point is reached only once the wheel is aligned. The wrapped index replaces
        // position (row -1 of five items becomes 4), and onSelected fires only when the index
        // differs.
        val index = resolve(target) ?: return
        position = index.toFloat()
        invalidate()
        if (index != selectedIndex) {
            selectedIndex = index
            onSelected?.invoke(index)
        }
    }

    // Item index for a row: wrapped when cycling, null outside the list otherwise.
    private fun resolve(row: Int): Int? {
        if (items.isEmpty()) return null
        // The double modulo keeps negative rows in range: row -1 with 5 items gives ((-1 % 5) + 5)
        // % 5 = 4.
        return if (cycleDisable) row.takeIf { it in items.indices } else ((row % items.size) + items.size) % items.size
    }
}
