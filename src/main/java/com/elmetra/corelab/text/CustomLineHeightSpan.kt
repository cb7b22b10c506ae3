/*
 * Forces each line's font metrics to a fixed pixel height. When the metrics are too tall, one of
 * four branches trims them, checked from the tightest span of metrics to the widest. When they
 * fit, the spare space is added above, below or split, according to vertical gravity.
 */
package com.elmetra.corelab.text

import android.graphics.Paint
import android.text.style.LineHeightSpan
import android.view.Gravity

import com.elmetra.corelab.utils.dp2pxF

import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.min

class CustomLineHeightSpan(height: Float, dp: Boolean = true, private val gravity: Int = Gravity.CENTER_VERTICAL) : LineHeightSpan {

    /**
     * Rounded up to whole pixels, since FontMetricsInt holds ints.
     */
    private val mHeight = ceil((if (dp) dp2pxF(height) else height).toDouble()).toInt()

    override fun chooseHeight(text: CharSequence, start: Int, end: Int, spanstartv: Int, v: Int,
                              fm: Paint.FontMetricsInt) {
        // The part below the baseline alone is too tall, so the line keeps only mHeight below the
        // baseline and nothing above.
        if (fm.descent > mHeight) {  //存在下超出
            fm.descent = min(mHeight, fm.descent)
            fm.bottom = fm.descent
            fm.ascent = 0
            fm.top = fm.ascent
        }else if (-fm.ascent + fm.descent > mHeight){ //存在上超出
            fm.bottom = fm.descent
            fm.ascent = -mHeight + fm.descent
            fm.top = fm.ascent
        }else if(-fm.ascent + fm.bottom > mHeight){
            fm.top = fm.ascent
            fm.bottom = fm.ascent + mHeight
        }else if(-fm.top + fm.bottom > mHeight) {
            fm.top = fm.bottom - mHeight
        }else{
            // E.g. top -20, bottom 6 and mHeight 31 give delta 5; centred, top becomes -23 and
            // bottom 8.
            val delta = mHeight - (-fm.top + fm.bottom)
            when(gravity and Gravity.VERTICAL_GRAVITY_MASK){
                Gravity.TOP -> {
                    fm.bottom += delta
                }
                Gravity.BOTTOM -> {
                    fm.top -= delta
                }
                else -> {
                    // An odd delta puts the extra pixel above the baseline.
                    fm.top -= ceil(delta/2f.toDouble()).toInt()
                    fm.bottom += floor(delta/2f.toDouble()).toInt()
                }
            }
            fm.ascent = fm.top
            fm.descent = fm.bottom
        }
    }

}
