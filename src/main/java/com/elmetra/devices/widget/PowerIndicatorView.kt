/*
 * Draws a battery-style level gauge: a stroked outline, a short vertical stub to its right, and a
 * colored fill whose width follows the stored percentage. setPowerPercentage stores the level,
 * picks the fill color and invalidates; onSizeChanged lays out the outline and fill rectangles
 * from the size and padding; onDraw paints both with one reused Paint.
 */
package com.elmetra.devices.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.elmetra.corelab.utils.dp2pxF
import com.elmetra.corelab.utils.getColor
import com.elmetra.devices.R
import kotlin.math.min

/**
 * <pre>
 * 电量指示器
 * </pre>
 */
class PowerIndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): View(context, attrs, defStyleAttr){

    /** 电量指示器边框的颜色 */
    private val borderColor = Color.argb(255, 87, 87, 87)

    /** 电量指示器边框的厚度 */
    private val borderWidth = dp2pxF(1)

    /** 电量指示器右侧扩展横线的X坐标 */
    private var extraLinePosition: Float = 0f

    /** 电量指示器里面的颜色 */
    private var powerStatusColor = Color.argb(255, 0, 188, 113)

    /** 内层填充相对边框的内缩距离 */
    private val borderInset = dp2pxF(1)

    /** 电量指示器的百分比 */
    private var percentage = 100

    /** 电量的整体的背景边框尺寸 */
    private val borderRect = RectF()

    /** 电量的尺寸 与边框自动重合的 */
    private val innerRect = RectF()

    /** 画笔，复用*/
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** 设置电量百分比 */
    fun setPowerPercentage(percentage: Int){
        this.percentage = percentage
        // Thresholds are checked top-down: 50 and above is green, 20 to 49 is yellow, and anything
        // lower (including negatives) is red, so 35 gives yellow.
        powerStatusColor = when {
            //大于等于50%时这里显示的是绿色
            percentage >= 50 -> getColor(R.color.rgb00bc71)
            //在20 和 50 之间显示的是黄色的
            percentage >= 20 -> getColor(R.color.rgbedb061)
            //电量小于20 显示红色
            else -> getColor(R.color.rgbfa6666)
        }
        invalidate()
    }

    /**
     * The stub sits half a stroke in from the right padding so its stroke stays inside the view;
     * the outline ends borderInset to its left and is then inset by half a stroke so its centered
     * stroke also stays inside.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        //扩展横线2对的X坐标确定
        extraLinePosition = w - paddingRight - borderWidth / 2f

        //获取最外层的电量指示器的边框大小
        //left ,top, right, bottom
        borderRect.set(paddingLeft.toFloat(),
                paddingTop.toFloat(),
            extraLinePosition - borderInset,
            (h - paddingBottom).toFloat())

        //获取内层填充的背景
        borderRect.inset(borderWidth / 2, borderWidth / 2)

        innerRect.set(borderRect.left, borderRect.top, borderRect.right, borderRect.bottom)
        // The fill sits borderInset inside the outline's stroke center line; with both values at
        // 1dp, a gap of half a stroke is left between stroke and fill.
        innerRect.inset(borderInset, borderInset)
    }

    override fun onDraw(canvas: Canvas) {
        //绘制边框的轮廓
        paint.color = borderColor
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = borderWidth
        canvas.drawRect(borderRect, paint)
        //绘制扩展横线2
        canvas.drawLine(extraLinePosition, borderRect.bottom - dp2pxF(4), extraLinePosition, borderRect.top + dp2pxF(4), paint)

        //绘制背景填充的矩形
        paint.reset()
        //消除锯齿
        paint.flags = Paint.ANTI_ALIAS_FLAG
        // paint.reset() above also cleared the anti-alias flag, so it is set again here; the
        // stroke style and width are set again at the start of every onDraw before the outline is
        // drawn.
        paint.color = powerStatusColor
        // The fill width is innerRect.width() * percentage / 100, capped at innerRect.right: a
        // 40px inner width at 35 gives 14px, and at 150 the fill stops at 40px.
        paint.style = Paint.Style.FILL
        //绘制矩形
        canvas.drawRect(innerRect.left,
            innerRect.top,
            //不超过内层右边界
            min(innerRect.left + innerRect.width() * percentage / 100, innerRect.right),
            innerRect.bottom,
            paint)
    }
}
