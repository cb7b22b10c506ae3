/*
 * Shares an image to a WeChat chat session or to the timeline. Each public method builds a
 * SendMessageToWX.Req inside a receiver lambda, using buildMessage and buildImageObject to nest
 * the message and image object, and passes it to shareToWX. shareToWX checks timeline support,
 * registers the callback and then sends through WXApi.instance. The path-based overloads also
 * attach a scaled thumbnail, while the Bitmap overloads only wrap the bitmap.
 */
package com.elmetra.share

import android.graphics.Bitmap
import com.elmetra.corelab.utils.BitmapUtil
import com.tencent.mm.opensdk.constants.Build
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage

class WXShare : WXApi(2) {

    companion object {
        /**
         * Thumbnail edge in pixels. Both dimensions are fixed, so the thumbnail is always exactly
         * 50x50: a 400x300 image becomes 50x50 and its aspect ratio is not kept.
         */
        private const val THUMB_SIZE = 50
    }

    /**
     * 分享本地图片到微信好友
     *
     * @param image 本地图片路径
     * @param desc 描述文字，null 表示不分享文字
     * @param callback 分享回调，可为 null
     */
    fun shareToSession(image: String, desc: String? = null, callback: Callback? = null) {
        shareToWX(build = {
            message = buildMessage {
                mediaObject = buildImageObject {
                    setImagePath(image)
                }
                // If decoding returns null, no thumbnail is set and the message carries only the
                // image path and the description.
                val bmp = BitmapUtil.getFitSampleBitmap(image, THUMB_SIZE, THUMB_SIZE)
                // createScaledBitmap may return the source itself when it is already thumb-sized
                if (bmp != null) setThumbImage(Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true)
                    .also { if (it !== bmp) bmp.recycle() })
                description = desc
            }
            transaction = buildTransaction("img")
            scene = SendMessageToWX.Req.WXSceneSession
        }, callback = callback)
    }

    /**
     * 分享图片到微信好友
     *
     * @param image 图片
     * @param desc 描述文字，null 表示不分享文字
     * @param callback 分享回调，可为 null
     */
    fun shareToSession(image: Bitmap, desc: String? = null, callback: Callback? = null) {
        shareToWX(build = {
            message = buildMessage {
                // No thumbnail is set here; the whole bitmap goes into the image object.
                mediaObject = WXImageObject(image)
                description = desc
            }
            transaction = buildTransaction("img")
            scene = SendMessageToWX.Req.WXSceneSession
        }, callback = callback)
    }

    /**
     * 分享本地图片到朋友圈
     *
     * @param image 本地图片路径
     * @param desc 描述文字，null 表示不分享文字
     * @param callback 分享回调，可为 null
     */
    fun shareToCircle(image: String, desc: String? = null, callback: Callback? = null) {
        shareToWX(build = {
            message = buildMessage {
                mediaObject = buildImageObject {
                    setImagePath(image)
                }
                val bmp = BitmapUtil.getFitSampleBitmap(image, THUMB_SIZE, THUMB_SIZE)
                // createScaledBitmap may return the source itself when it is already thumb-sized
                if (bmp != null) setThumbImage(Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true)
                    .also { if (it !== bmp) bmp.recycle() })
                description = desc
            }
            transaction = buildTransaction("img")
            scene = SendMessageToWX.Req.WXSceneTimeline
        }, callback = callback)
    }

    /**
     * 分享图片到朋友圈
     *
     * @param image 图片
     * @param desc 描述文字，null 表示不分享文字
     * @param callback 分享回调，可为 null
     */
    fun shareToCircle(image: Bitmap, desc: String? = null, callback: Callback? = null) {
        shareToWX(build = {
            message = buildMessage {
                mediaObject = WXImageObject(image)
                description = desc
            }
            transaction = buildTransaction("img")
            scene = SendMessageToWX.Req.WXSceneTimeline
        }, callback = callback)
    }

    /**
     * Applies build to a fresh request, so every field comes from the caller's lambda. The order
     * of steps matters: the timeline check runs first, and the callback is registered before
     * sending.
     */
    private fun shareToWX(build: SendMessageToWX.Req.() -> Unit, callback: Callback? = null) {
        val req: SendMessageToWX.Req = SendMessageToWX.Req().apply(build)
        // Timeline requests throw when the installed WeChat reports an API level below the
        // timeline threshold. The throw happens before the callback is registered and before
        // anything is sent, so callers must catch it.
        if (req.scene == SendMessageToWX.Req.WXSceneTimeline
            && WXApi.instance.wxAppSupportAPI
            < Build.TIMELINE_SUPPORTED_SDK_INT
        ) {
            throw UnsupportedOperationException("当前微信版本不支持分享到朋友圈，请在应用内处理此异常")
        }
        callback?.let { addCallback(it) }

        // A false return from sendReq is reported to the registered callbacks through
        // dispatchFailed with code -1.
        if (!WXApi.instance.sendReq(req)) {
            dispatchFailed(-1)
        }
    }

    /**
     * Creates an empty message, runs the lambda on it as receiver and returns it, so message
     * fields can be set inline.
     */
    private fun buildMessage(msg: WXMediaMessage.() -> Unit): WXMediaMessage {
        return WXMediaMessage().also { it.msg() }
    }

    /**
     * Works like buildMessage, but for the image object.
     */
    private fun buildImageObject(obj: WXImageObject.() -> Unit): WXImageObject {
        return WXImageObject().also { it.obj() }
    }
}
