/*
 * Masks the top 25dp of the RecyclerView, so messages fade from transparent to opaque as they
 * scroll up. onDraw opens an offscreen layer before the items are drawn, and onDrawOver blends the
 * gradient into it and then restores the canvas, so the two calls pair up on each frame.
 */
package com.elmetra.sports2b.activity.video.live

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader

import androidx.recyclerview.widget.RecyclerView

import com.elmetra.corelab.utils.dp2pxF

// Fades out the top edge of the list with a gradient mask
class MessageItemDecoration : RecyclerView.ItemDecoration() {
    /**
     * Holds the save count from onDraw, which restoreToCount returns to.
     */
    var layerId: Int? = null
    val shader = LinearGradient(0f, 0f, 0f, 25.dp2pxF(), Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP)
    val paint = Paint()
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        layerId = c.saveLayer(0f, 0f, parent.width.toFloat(), parent.height.toFloat(), paint)
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // With DST_IN, the layer keeps only as much alpha as the gradient has: none at the top
        // edge and all of it at 25dp. The mode is cleared again before the next onDraw reuses the
        // paint.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        paint.shader = shader
        c.drawRect(0f, 0f, parent.right.toFloat(), 25.dp2pxF(), paint)
        paint.xfermode = null
        if (layerId != null) {
            c.restoreToCount(layerId!!)
        }
    }
}
