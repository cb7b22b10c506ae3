/*
 * Draws a blurred, rounded shadow around the single view this ConstraintLayout helper references.
 * init reads the corner radii, blur and color from XML, works out which sides the shadow may
 * reach, and prepares a software-layer paint. After each layout, updatePostLayout stretches the
 * helper over the container and builds three paths: the view's rounded outline, an inner clip
 * equal to it, and an outer clip. onDraw paints the outline only between the two clips, so just
 * the halo outside the view shows.
 */
package com.elmetra.corelab.view

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.BlurMaskFilter.Blur
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.Region
import android.os.Build
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintHelper
import androidx.constraintlayout.widget.ConstraintLayout
import com.elmetra.corelab.R
import kotlin.math.max
import kotlin.math.roundToInt

class ShadowHelper @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintHelper(context, attrs, defStyleAttr) {
    private lateinit var paint: Paint
    private var shadowBlur = 0F
    private var shadowColor = Color.RED
    private lateinit var shadowRadius: FloatArray
    private val drawPath = Path()
    private val clipInnerPath = Path()
    private val clipOuterPath = Path()
    private lateinit var shadowPadding: Rect

    init {
        mUseViewMeasure = false
    }

    override fun init(attrs: AttributeSet?) {
        super.init(attrs)
        // mIds is a fixed-size buffer; mCount is how many views the helper references.
        if(mCount > 1){
            // Referencing more than one view fails construction.
            throw IllegalStateException("too many view references!")
        }else if (attrs == null){
            // No attributes: no rounding, no shadow room, and a plain paint.
            shadowRadius = FloatArray(8)
            shadowPadding = Rect()
            paint = Paint(Paint.ANTI_ALIAS_FLAG)
            return
        }else {
            // Eight values, an x/y pair per corner, in the order Path.addRoundRect takes: top-left,
            // top-right, bottom-right, bottom-left.
            shadowRadius = FloatArray(8)
            val typeArray = context.obtainStyledAttributes(attrs, R.styleable.ShadowHelper)
            for (i in 0 until typeArray.indexCount) {
                val attr = typeArray.getIndex(i)
                when (attr) {
                    R.styleable.ShadowHelper_shadowRadius -> {
                        // Sets all four corners at once; a per-corner attribute that the loop
                        // reaches afterwards replaces only its own pair.
                        shadowRadius.fill(typeArray.getDimension(attr, 0f))
                    }
                    R.styleable.ShadowHelper_shadowTopLeftRadius -> {
                        typeArray.getDimension(attr, 0f).apply {
                            shadowRadius[0] = this
                            shadowRadius[1] = this
                        }
                    }
                    R.styleable.ShadowHelper_shadowTopRightRadius -> {
                        typeArray.getDimension(attr, 0f).apply {
                            shadowRadius[2] = this
                            shadowRadius[3] = this
                        }
                    }
                    R.styleable.ShadowHelper_shadowBottomLeftRadius -> {
                        typeArray.getDimension(attr, 0f).apply {
                            shadowRadius[6] = this
                            shadowRadius[7] = this
                        }
                    }
                    R.styleable.ShadowHelper_shadowBottomRightRadius -> {
                        typeArray.getDimension(attr, 0f).apply {
                            shadowRadius[4] = this
                            shadowRadius[5] = this
                        }
                    }

                    R.styleable.ShadowHelper_shadowBlur -> {
                        // Blur radius for the mask filter below; larger values spread the shadow
                        // further.
                        shadowBlur = typeArray.getFloat(attr, 1f)
                    }

                    R.styleable.ShadowHelper_shadowColor -> {
                        // Without this attribute, the color keeps its Color.RED initial value.
                        shadowColor = typeArray.getColor(attr, Color.TRANSPARENT)
                    }
                }
            }
            // Each side gets the larger radius of its two corners, rounded to pixels, and
            // updatePostLayout only checks whether it is zero. For example, a top-left radius of
            // 12.4px and no others gives left 12, top 12, right 0 and bottom 0.
            var left = max(shadowRadius[0], shadowRadius[6]).roundToInt()
            var top = max(shadowRadius[0], shadowRadius[2]).roundToInt()
            var right = max(shadowRadius[2], shadowRadius[4]).roundToInt()
            var bottom = max(shadowRadius[4], shadowRadius[6]).roundToInt()
            shadowPadding = Rect(left, top, right, bottom)


            paint = Paint(Paint.ANTI_ALIAS_FLAG)
            // SOLID keeps the shape filled inside and blurs only outward, so the halo spreads past
            // the outline.
            paint.maskFilter = BlurMaskFilter(shadowBlur, Blur.SOLID)
            paint.color = shadowColor
            paint.style = Paint.Style.FILL
            // must be LAYER_TYPE_SOFTWARE
            setLayerType(LAYER_TYPE_SOFTWARE, paint)
            typeArray.recycle()
        }
    }

    override fun updatePostLayout(container: ConstraintLayout) {
        // Only the first referenced id is used; with none, the paths stay empty and onDraw's clip
        // leaves nothing to draw.
        mIds.firstOrNull()?.apply {
            val view = container.findViewById<View>(this)
            // Placing the helper over the whole container at 0,0 makes the view's container
            // coordinates valid on the helper's own canvas and leaves room for the shadow beyond
            // the view.
            setMeasuredDimension(container.measuredWidth, container.measuredHeight)
            layout(0, 0, container.measuredWidth, container.measuredHeight)
            drawPath.reset()
            drawPath.addRoundRect(
                    view.left.toFloat(),
                    view.top.toFloat(),
                    view.right.toFloat(),
                    view.bottom.toFloat(),
                    shadowRadius,
                    Path.Direction.CCW
            )
            clipInnerPath.reset()
            // The inner clip copies the outline so the solid interior of the fill, under the view
            // itself, is cut away.
            clipInnerPath.addPath(drawPath)
            clipOuterPath.reset()
            // On a side with zero padding, the outer clip stops at the view's edge, so no shadow
            // shows there; otherwise it reaches the container edge. With the example above, the
            // shadow appears only to the left of and above the view.
            val left =   if(shadowPadding.left == 0) view.left.toFloat() else 0F
            val right =   if(shadowPadding.right == 0)  view.right.toFloat()   else container.measuredWidth.toFloat()
            val top  =  if(shadowPadding.top == 0)  view.top.toFloat() else 0F
            val bottom =  if(shadowPadding.bottom == 0) view.bottom.toFloat()  else container.measuredHeight.toFloat()
            clipOuterPath.addRoundRect( left, top, right, bottom,shadowRadius,Path.Direction.CCW)
        }
    }

    override fun onDraw(canvas: Canvas) {
        canvas.also {
            // Restoring to this count keeps both clips from affecting anything drawn after the
            // helper.
            val saveCount = it.save()
            it.clipPath(clipOuterPath)
            // clipOutPath exists from API 26; older versions get the same difference clip through
            // Region.Op.DIFFERENCE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                it.clipOutPath(clipInnerPath)
            } else {
                it.clipPath(clipInnerPath, Region.Op.DIFFERENCE)
            }
            // The blurred fill, limited by both clips, is what appears as the shadow.
            it.drawPath(drawPath, paint)
            it.restoreToCount(saveCount)
        }
    }
}
