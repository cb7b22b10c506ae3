/*
 * Screen that shows a web page in an X5 web view. getIntent packs a title and a URL as extras;
 * initView shows the title, wires the toolbar's back button, applies the web view's settings and
 * attaches its clients; initData loads the URL. A progress dialog is shown while a page loads, and
 * the page's own title replaces the passed one once it arrives.
 */
package com.elmetra.corelab

import android.content.Intent
import android.graphics.Bitmap
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.elmetra.corelab.mvvm.BaseActivity
import com.elmetra.corelab.utils.appContext
import com.elmetra.corelab.widget.NestedScrollX5WebView
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

class WebActivity : BaseActivity() {
    companion object {
        /**
         * appContext only names the target component; the caller's own context starts the
         * activity.
         */
        fun getIntent(title: String, url: String): Intent =
            Intent(appContext, WebActivity::class.java)
                .putExtra("title", title)
                .putExtra("url", url)
    }

    override fun getLayoutId() = R.layout.activity_web

    override fun initView() {
        findViewById<TextView>(R.id.txtTitle).text = intent.getStringExtra("title")
        findViewById<Toolbar>(R.id.titleBar).run {
            setNavigationIcon(R.drawable.icon_left_arrow_black)
            setNavigationOnClickListener { onBackPressed() }
        }
        // Settings and both clients are set up here, ahead of the load that initData performs.
        findViewById<NestedScrollX5WebView>(R.id.webView).initWebSettings()
        findViewById<NestedScrollX5WebView>(R.id.webView).webViewClient =
            object : WebViewClient() {
                override fun onPageStarted(webView: WebView?, url: String?, favicon: Bitmap?) {
                    // Shown on each page start and dismissed in onPageFinished.
                    showProgressDialog()
                }

                override fun onPageFinished(p0: WebView?, p1: String?) {
                    dismissProgressDialog()
                }
            }
        findViewById<NestedScrollX5WebView>(R.id.webView).webChromeClient =
            object : WebChromeClient() {
                override fun onReceivedTitle(p0: WebView?, title: String?) {
                    // A null page title clears the title text.
                    findViewById<TextView>(R.id.txtTitle).text = title
                }
            }
    }

    override fun initData() {
        findViewById<NestedScrollX5WebView>(R.id.webView)
            .loadUrl(intent.getStringExtra("url") ?: "")
    }
}
