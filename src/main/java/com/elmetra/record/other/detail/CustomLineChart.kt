/*
 * Line chart that can paint its drawn line in horizontal color bands, split at five y-values given
 * in shaderPositions. Setting shaderPositions switches the custom left-axis renderer on or off and
 * rebuilds a vertical LinearGradient from the pixel heights of those values. onSizeChanged
 * rebuilds the gradient because the content rect moves with the size. onDraw puts the gradient on
 * the renderer's line paint, or clears it when no positions are set. init must have run first,
 * because the setter casts mAxisRendererLeft to CustomYAxisRenderer.
 */
package com.elmetra.record.other.detail

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet

import com.elmetra.corelab.utils.getColor
import com.elmetra.record.R
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.renderer.LineChartRenderer

/**
 * shaderPositions 为传进来的心速区间，渐变色需要根据数据分布进行渐变，
 * 不是平均分配的。当有心速区间的时候自定义YAxisRenderer画limit line
 */

class CustomLineChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
        LineChart(context, attrs, defStyle), LineDataProvider {

    private var shader: Shader? = null

    /**
     * Zone boundaries in y-axis data units. The value is either null or exactly five entries; null
     * turns off both the custom limit lines and the shader.
     */
    var shaderPositions: FloatArray? = null
        set(value) {
            (mAxisRendererLeft as CustomYAxisRenderer).custom = value != null
            if (value != null && value!!.size != 5) {
                throw IllegalArgumentException("Size of heart rate lines must be five")
            }
            field = value
            initShader()
        }

    /**
     * Twelve colors in equal pairs. Each pair matches one pair of stops from initShader, so each
     * of the six bands is one flat color.
     */
    private val limitColors = intArrayOf(
            R.color.rgbacbac6, R.color.rgbacbac6, R.color.rgb02cf95, R.color.rgb02cf95, R.color.rgbf3d341,
            R.color.rgbf3d341, R.color.rgbedb061, R.color.rgbedb061, R.color.rgbee6655,
            R.color.rgbee6655, R.color.rgbe32054, R.color.rgbe32054
    ).map { getColor(it) }.toIntArray()

    override fun init() {
        super.init()
        // Swapped in here so the setter's cast succeeds; the new renderer's custom flag starts as
        // false.
        mAxisRendererLeft = CustomYAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer)
        mRenderer = LineChartRenderer(this, mAnimator, mViewPortHandler)
    }

    override fun onDraw(canvas: Canvas?) {
        // Set on every draw, and cleared in the else branch, so a shader from earlier positions
        // does not stay on the paint after shaderPositions becomes null.
        if (shader != null && shaderPositions != null) {
            mRenderer.paintRender.shader = shader
        } else {
            mRenderer.paintRender.shader = null
        }
        super.onDraw(canvas)
    }

    override fun getData(): LineData {
        return mData as LineData
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The content rect is only final after layout, so the stops are rebuilt with the new size.
        initShader()
    }

    private fun initShader() {
        if (shaderPositions != null) {
            //获取图表绘制内容区域
            val contentRect: RectF = mViewPortHandler.contentRect
            // Stops run from bottom to top: 0, the five fractions, then 1. zipWithNext plus
            // flatten doubles each inner stop, so [0,a,b,c,d,e,1] becomes
            // [0,a,a,b,b,c,c,d,d,e,e,1]. That gives twelve stops for the twelve colors, and the
            // color changes sharply at each boundary.
            val positions: FloatArray = ArrayList<Float>().apply {
                add(0f)
                // (height + top − y) / height is the distance above the content bottom as a
                // fraction; for example, top 10, height 100 and pixel y 60 give 0.5.
                addAll(getTransformedLimitLinePositions(shaderPositions!!).map {
                    (contentRect.height() + contentRect.top - it) / contentRect.height()
                })
                add(1f)
            }.zipWithNext().map { it.toList() }.flatten().toFloatArray()
            // 渐变色Shader
            shader = LinearGradient(0F, contentRect.bottom, 0F, contentRect.top, limitColors, positions, Shader.TileMode.CLAMP)
        }
    }

    /**
     * Converts y data values to pixel y. It packs them as (0, y) points, transforms them in place
     * in one call, then keeps only the odd indices; for example, [a, b] goes in as [0, a, 0, b].
     */
    private fun getTransformedLimitLinePositions(yValues: FloatArray): List<Float> {
        val positionsArray = FloatArray(yValues.size * 2).apply {
            yValues.forEachIndexed { index, i ->
                this[index.times(2) + 1] = i
            }
        }
        mLeftAxisTransformer.pointValuesToPixel(positionsArray)
        return ArrayList<Float>().apply {
            positionsArray.forEachIndexed { index, it ->
                if (index % 2 == 1) {
                    add(it)
                }
            }
        }
    }

}
