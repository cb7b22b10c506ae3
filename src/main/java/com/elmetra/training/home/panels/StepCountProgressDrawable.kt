/*
 * Shows progress as a green, round-capped stroked arc. The drawable level (0 to 10000) becomes a
 * clamped ratio. That ratio, animated or set directly, is multiplied by sweepRange to give the
 * sweep angle of the MutableArcShape.
 */
package com.elmetra.training.home.panels

import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.Shape
import android.util.Property
import android.view.animation.DecelerateInterpolator
import com.elmetra.corelab.utils.dp2pxF
import kotlin.math.max
import kotlin.math.min

class StepCountProgressDrawable(private val animate: Boolean = true) : ShapeDrawable(MutableArcShape()) {

    private var mVisualSweep: Float = 0.0f

    private val interpolator = DecelerateInterpolator()

    /**
     * The degrees for a full level. A change takes effect at the next sweep update.
     */
    var sweepRange: Float = 360.0f

    override fun getShape(): MutableArcShape {
        return super.getShape() as MutableArcShape
    }

    init {
        paint.apply {
            color = Color.parseColor("#2ABA66")
            style = Paint.Style.STROKE
            strokeWidth = 3.dp2pxF
            strokeCap = Paint.Cap.ROUND
        }
    }

    /**
     * Returning true reports that the drawable's appearance changed.
     */
    override fun onLevelChange(level: Int): Boolean {
        updateSweepAngle(level)
        return true
    }

    /**
     * Update sweep angle based on the given [level]. [level] should be 0 to 10000.
     */
    private fun updateSweepAngle(level: Int) {
        // Level 5000 gives 0.5, which is 180 degrees with the default range. Out-of-range levels
        // clamp to 0 or 1.
        val sweepRatio = level.toFloat() / LEVEL_RANGE
        val sweepTarget = min(max(sweepRatio, 0.0f), 1.0f)
        if (animate) {
            // The animation starts from the current mVisualSweep. Auto-cancel stops a running
            // animation on this drawable, so a rapid level change restarts it. Its duration scales
            // with the target: 0.5 runs for 1000 ms.
            val animator = ObjectAnimator.ofFloat(this, VISUAL_SWEEP, sweepTarget)
            animator.setAutoCancel(true)
            animator.duration = (2000 * sweepTarget).toLong()
            animator.interpolator = interpolator
            animator.start()
        } else {
            setVisualSweepAngle(sweepTarget)
        }

    }

    private fun setVisualSweepAngle(scale: Float) {
        mVisualSweep = scale
        shape.mSweepAngle = mVisualSweep * sweepRange
        invalidateSelf()
    }

    /**
     * Ignoring new shapes keeps getShape's cast to MutableArcShape valid.
     */
    override fun setShape(s: Shape) {
        // do nothing.
    }

    companion object {
        private const val LEVEL_RANGE = 10000

        /**
         * This property lets ObjectAnimator read the current ratio and route each frame through
         * setVisualSweepAngle, which updates the arc and invalidates.
         */
        private val VISUAL_SWEEP =
            object : Property<StepCountProgressDrawable, Float>(Float::class.java, "mVisualSweep") {
                override fun get(d: StepCountProgressDrawable): Float {
                    return d.mVisualSweep
                }

                override fun set(obj: StepCountProgressDrawable, value: Float) {
                    obj.setVisualSweepAngle(value)
                }
            }
    }
}
