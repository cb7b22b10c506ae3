/*
 * Draws a kilometre badge: the icon_km_marker image sized to 21×28 dp, with the km number centred
 * on it in white bold 10 dp text. The init block sets the bounds, draw paints the text over the
 * icon, and getFinalBitmap sizes a new bitmap from those same bounds and draws into it.
 */
package com.elmetra.amap

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.text.TextPaint
import com.amap.api.maps.model.LatLng
import com.elmetra.corelab.utils.dp2px
import com.elmetra.corelab.utils.dp2pxF
import com.elmetra.corelab.utils.getRes
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

class KmMarker(private val km: Int, val latlng: LatLng) : BitmapDrawable(
    getRes(),
    BitmapFactory.decodeResource(getRes(), R.drawable.icon_km_marker)
) {

    private val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        this.textSize = dp2pxF(10)
        this.color = Color.WHITE
        this.textAlign = Paint.Align.CENTER
        this.isFakeBoldText = true
    }

    init {
        setBounds(0, 0, dp2px(21), dp2px(28))
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        // The text is anchored on its baseline at the centre point, so the digits sit slightly
        // above the true middle; bounds of 63×84 px give an anchor at (31.5, 42).
        canvas.drawText(km.toString(), bounds.width() / 2f, bounds.height() / 2f, paint)
    }

    fun getFinalBitmap(): Flowable<Bitmap> {
        // Emits exactly one bitmap and then completes, on the subscribing thread, and draws a
        // fresh bitmap for each subscriber.
        return Flowable.create<Bitmap>({ emitter ->
            val bitmap =
                Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888)
            draw(Canvas(bitmap))
            emitter.onNext(bitmap)
            emitter.onComplete()
        }, BackpressureStrategy.ERROR)
    }
}
