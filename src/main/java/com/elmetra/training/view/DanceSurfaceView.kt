/*
 * Draws dance action images that scroll from right to left on a transparent surface layered above
 * the window, timed by a clock that leaves out paused intervals. init supplies the items and the
 * image folder, and play starts a background thread whose run loop redraws frames while isDrawing
 * is set and items remain. Each frame clears the canvas and places every item at an x derived from
 * its end_time minus elapsed time. Items past the left edge are removed, and items inside the left
 * target strip are enlarged and then faded. Bitmaps are decoded on first use and cached by name
 * until the surface is destroyed.
 */
package com.elmetra.training.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.Rect
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import com.elmetra.corelab.utils.BitmapUtil
import com.elmetra.corelab.utils.CLog
import com.elmetra.corelab.utils.dp2px
import com.elmetra.corelab.utils.dp2pxF
import com.elmetra.training.model.DanceData
import java.util.concurrent.CopyOnWriteArrayList

class DanceSurfaceView : SurfaceView, SurfaceHolder.Callback, Runnable {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.setKeepScreenOn(true)
        holder.addCallback(this)
        this.setZOrderOnTop(true)
        holder.setFormat(PixelFormat.TRANSLUCENT)
    }

    private val TAG = "DanceSurfaceView"
    /**
     * Pixels per millisecond: an item ending 2000 ms after the current time sits 2000 * 0.4 = 800
     * px from the left.
     */
    private val time2Px = 0.4 // 1毫秒对应的px值
    private var isDrawing = false // 是否正在绘制
    private var canvas: Canvas? = null
    private val paint by lazy {
        Paint().also {
            it.isAntiAlias = true
        }
    }
    private var startTime = 0L
    private var pauseTime = 0L
    /**
     * Sum of all paused milliseconds, subtracted from elapsed time so positions resume where they
     * stopped.
     */
    private var pauseTotalTime = 0L
    private val bitmapWidth by lazy { dp2px(65) }
    private val bitmapHeight by lazy { dp2px(100) }
    /**
     * Iteration walks a snapshot, so drawDance can remove items during its for loop without
     * disturbing it.
     */
    private val danceData = CopyOnWriteArrayList<DanceData>()
    private var imagePath = ""
    private var bitmapMap = mutableMapOf<String, Bitmap>()
    private val targetAreaWidth = dp2pxF(50)

    /**
     * Appends to any items already held.
     */
    fun init(data: List<DanceData>, resourcePath: String) {
        CLog.TS("init")
        imagePath = resourcePath
        danceData.addAll(data)
    }

    fun play() {
        CLog.TS("play")
        // Prevents a second render thread from starting while one is running.
        if (!isDrawing) {
            isDrawing = true
            // 计算一共暂停了多长时间
            if (pauseTime > 0) {
                // Pausing at 5000 ms and playing at 8000 ms adds 3000 here.
                pauseTotalTime += System.currentTimeMillis() - pauseTime
            }
            CLog.TS("pauseTotalTime = $pauseTotalTime")
            // Set only on the first play, so later plays keep the same time origin.
            if (startTime == 0L) {
                startTime = System.currentTimeMillis()
            }
            CLog.TS("startTime = $startTime")
            Thread(this).start()
        }
    }

    fun pause() {
        CLog.TS("pause")
        isDrawing = false
        // Kept as a timestamp so the next play can add the paused gap.
        pauseTime = System.currentTimeMillis()
        CLog.TS("pauseTime = $pauseTime")
        clearCanvas()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        // 绘制空白画布
        draw(true)
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // 停止线程
        isDrawing = false
        // Later frames reload images from disk into the emptied cache.
        bitmapMap.clear()
    }

    override fun run() {
        while (isDrawing && danceData.isNotEmpty()) {
            draw(false)
        }
    }

    private fun draw(onCreated: Boolean) {
        try {
            // If the surface is unavailable this returns null, so nothing is drawn and the finally
            // block skips unlocking.
            canvas = holder.lockCanvas()
            canvas?.let {
                it.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                if (!onCreated) {
                    // Elapsed play time in ms = now - startTime - pauseTotalTime.
                    drawDance(it, System.currentTimeMillis() - startTime - pauseTotalTime)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            canvas?.let {
                holder.unlockCanvasAndPost(it)
            }
        }
    }

    /**
     * 绘制跳舞
     */
    private fun drawDance(canvas: Canvas, currentTime: Long) {
        for (data in danceData) {
            //此时view的左侧距离舞蹈的左侧的距离，转换为px值
            val cx: Int = ((data.end_time * 1000 - currentTime) * time2Px).toInt()
            // 如果已经超出左侧，则直接将其消除
            if (cx < 0) {
                danceData.remove(data)
                continue
            }
            if (cx < targetAreaWidth) {
                // 如果此时在目标区域内,需要放大图片，由1倍放大至1.2倍，越靠近左侧，图片越大
                val scale = (targetAreaWidth * 2 - cx) / targetAreaWidth
                paint.alpha = 255
                val scaledBitmapWidth: Int
                val scaledBitmapHeight: Int
                // Past 1.2 the size is held and alpha = cx / w * 255, about 204 at cx = 0.8w and
                // falling to 0 at the left edge.
                if (scale > 1.2) {
                    // 如果图片放大倍数大于1.2，则图片需要逐渐变透明，越靠近左侧，图片越透明
                    paint.alpha = (cx.toFloat() / targetAreaWidth.toFloat() * 255).toInt()
                    // 图片放大倍数只区间[1,1.2]中取值
                    scaledBitmapWidth = (bitmapWidth * 1.2f).toInt()
                    scaledBitmapHeight = (bitmapHeight * 1.2f).toInt()
                } else {
                    // Grows linearly from 1x at cx = w to 1.2x at cx = 0.8w.
                    scaledBitmapWidth = (bitmapWidth * scale).toInt()
                    scaledBitmapHeight = (bitmapHeight * scale).toInt()
                }

                // The image's left edge sits at cx, and it is centred vertically in the view's
                // measured height.
                canvas.drawBitmap(
                        getBitmap(data.action_image),
                        null,
                        // 图片垂直居中
                        Rect(cx, (measuredHeight - scaledBitmapHeight) / 2, scaledBitmapWidth + cx, scaledBitmapHeight + (measuredHeight - scaledBitmapHeight) / 2),
                        paint
                )
            } else {
                // 如果尚未达到目标区域，则图片显示原大小
                paint.alpha = 255
                canvas.drawBitmap(
                        getBitmap(data.action_image),
                        null,
                        // 图片垂直居中
                        Rect(cx, (measuredHeight - bitmapHeight) / 2, bitmapWidth + cx,
                                bitmapHeight + (measuredHeight - bitmapHeight) / 2),
                        paint
                )
            }
        }
    }

    private fun getBitmap(imageName: String): Bitmap {
        // Decoded to fit the base bitmap size and stored under its name, so each image is read
        // once until the cache is cleared.
        return bitmapMap[imageName] ?: BitmapUtil.getFitSampleBitmap(imagePath + imageName, bitmapWidth, bitmapHeight)!!.also {
            bitmapMap[imageName] = it
        }
    }

    /**
     * 清除画布
     */
    private fun clearCanvas() {
        try {
            canvas = holder.lockCanvas()
            canvas?.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            canvas?.let {
                holder.unlockCanvasAndPost(it)
            }
        }
    }

}
