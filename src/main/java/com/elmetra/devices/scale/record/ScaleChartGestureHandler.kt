/*
 * Listens for chart gestures and asks for older data when the user scrolls or zooms to the left
 * edge of a LineChart. Every gesture callback except the end of a gesture is a no-op. Subclasses
 * implement onLoadMore and may override onGestureEnd. The isLoading flag stops repeated requests,
 * and the owner must clear it once loading has finished.
 */
package com.elmetra.devices.scale.record

import android.view.MotionEvent

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener

abstract class ScaleChartGestureHandler(private val chart: LineChart) : OnChartGestureListener {
    /**
     * The empty overrides let subclasses implement only onLoadMore and, if needed, onGestureEnd.
     */
    override fun onChartGestureStart(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {

    }

    override fun onChartLongPressed(me: MotionEvent?) {
    }

    override fun onChartDoubleTapped(me: MotionEvent?) {
    }

    override fun onChartSingleTapped(me: MotionEvent?) {
    }

    override fun onChartFling(me1: MotionEvent?, me2: MotionEvent?, velocityX: Float, velocityY: Float) {
    }

    /**
     * This is set true just before onLoadMore and is never reset here. Until the owner sets it
     * back to false, reaching the edge again triggers nothing.
     */
    var isLoading = false

    override fun onChartScale(me: MotionEvent?, scaleX: Float, scaleY: Float) {

    }

    override fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float) {
    }

    override fun onChartGestureEnd(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture) {
        // Only gestures that can move the visible x-range are checked; taps and long presses never
        // load.
        if (lastPerformedGesture == ChartTouchListener.ChartGesture.DRAG ||
                lastPerformedGesture == ChartTouchListener.ChartGesture.FLING ||
                lastPerformedGesture == ChartTouchListener.ChartGesture.X_ZOOM) {
            val lowestVisibleX = chart.lowestVisibleX
            // Exact float equality: a load fires only when the leftmost visible x equals the
            // data's minimum x, that is, when the chart has been scrolled fully left.
            if (!isLoading && lowestVisibleX == chart.xChartMin) {
                isLoading = true
                onLoadMore()
            }
        }

        // This always runs, including after onLoadMore has just been triggered.
        onGestureEnd(me, lastPerformedGesture)
    }

    abstract fun onLoadMore()

    open fun onGestureEnd(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture) {

    }
}
