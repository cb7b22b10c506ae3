/*
 * Subclasses the X5 WebView only to add initWebSettings, which a caller must invoke after
 * construction; until then the view keeps the X5 default settings.
 */
package com.elmetra.corelab.widget

import android.content.Context
import android.util.AttributeSet
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView

/**
 * The X5 (Tencent TBS) web view of WebActivity. [initWebSettings] sets it up for ordinary web pages.
 * Its nested scrolling is the X5 view's own; nothing is added here because activity_web does not
 * put it inside a scrolling parent.
 */
class NestedScrollX5WebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

    /**
     * JavaScript and DOM storage on, pages fitted to the view width, no zoom, UTF-8 by default.
     */
    fun initWebSettings() {
        // settings is this view's X5 WebSettings object, and each call below changes it in place.
        settings.run {
            setJavaScriptEnabled(true)
            setDomStorageEnabled(true)
            setJavaScriptCanOpenWindowsAutomatically(true)
            // Together with overview mode, pages wider than the view open zoomed out to its width.
            setUseWideViewPort(true)
            setLoadWithOverviewMode(true)
            setSupportZoom(false)
            setBuiltInZoomControls(false)
            setDefaultTextEncodingName("UTF-8")
            setCacheMode(WebSettings.LOAD_DEFAULT)
        }
    }
}
