/*
 * Shows one article in a WebView inside a scroll view and tries to grant a reading score once two
 * conditions hold. initData starts a timer whose length comes from the score rule and loads the
 * article HTML. initView wires the page and scroll callbacks that detect reaching the bottom. Each
 * path sets its own flag on the view model and then calls addScore, which leaves the view model to
 * decide whether a request is actually sent.
 */
package com.elmetra.sports2b.information.article

import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.os.Build
import android.view.ViewGroup
import com.elmetra.corelab.http.CompletableSchedulersTransformer
import com.elmetra.corelab.mvvm.OnlyViewModelActivity
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.utils.dp2px
import com.elmetra.corelab.utils.getScreenHeight
import com.elmetra.corelab.utils.requireInt
import com.elmetra.sports2b.information.R
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import io.reactivex.Completable
import kotlinx.android.synthetic.main.activity_article_read.*
import java.text.DecimalFormat
import java.util.concurrent.TimeUnit
import kotlin.text.Charsets

class ArticleReadActivity :
    OnlyViewModelActivity<ArticleReadViewModel>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_article_read
    }

    override fun create(): ArticleReadViewModel {
        // The article id falls back to 0 and the type name to an empty string when the intent
        // lacks them.
        return ArticleReadViewModel(
            intent.requireInt("articleId", 0),
            intent.getStringExtra("typeName") ?: "",
        )
    }

    override fun initView() {
        window.setFormat(PixelFormat.TRANSLUCENT)
        titleBar.setNavigationIcon(R.drawable.icon_left_arrow_black)
        titleBar.setNavigationOnClickListener { onBackPressed() }
        webView.isNestedScrollingEnabled = true
        webView.isVerticalScrollBarEnabled = false
        // Exposes this activity to page scripts under the name elmetra until a navigation removes
        // it.
        webView.addJavascriptInterface(this, "elmetra")
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(p0: WebView, p1: String): Boolean {
                // the bridge belongs to the article content only, not to pages opened from it
                p0.removeJavascriptInterface("elmetra")
                p0.loadUrl(p1)
                // Returning true tells the WebView the navigation is handled here, since the URL
                // was already loaded manually after dropping the bridge.
                return true
            }

            override fun onPageStarted(p0: WebView?, p1: String?, p2: Bitmap?) {
                showProgressDialog()
            }

            override fun onPageFinished(p0: WebView?, url: String?) {
                dismissProgressDialog()
                // Resetting the height to WRAP_CONTENT and requesting layout lets the WebView take
                // the height of the loaded page.
                val params = webView.layoutParams
                params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                webView.requestLayout()
                // Posted so the bottom check runs after that layout pass, when contentView.height
                // reflects the finished page.
                webView.post {
                    val contentY: Int = scrollView.scrollY
                    // the page may already be short enough to count as read to the bottom
                    if (contentY >= contentView.height - getScreenHeight() - 100.dp2px()) {
                        viewModel.scrollBottom = true
                        addScore()
                    }
                }
            }
        }
        webView.let {
            it.initWebSettings()
        }

        // View.setOnScrollChangeListener exists only from API 23, so older devices check the
        // position on touch events instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener { view, x, y, oldX, oldY ->
                val contentY: Int = y
                // The bottom counts as reached within 100dp of the last full screen, for example
                // content 3000px, screen 2000px and 100dp as 300px give a threshold of 700, so
                // scrollY 700 or more qualifies.
                if (contentY >= contentView.height - getScreenHeight() - 100.dp2px()) {
                    viewModel.scrollBottom = true
                    addScore()
                }
            }
        } else {
            scrollView.setOnTouchListener { v, event ->
                val contentY: Int = v.scrollY
                if (contentY >= contentView.height - getScreenHeight() - 100.dp2px()) {
                    viewModel.scrollBottom = true
                    addScore()
                }
                // Returning false leaves the touch unconsumed, so the scroll view still scrolls
                // normally.
                false
            }

        }


    }

    override fun initData() {
        viewModel.getScoreRule()
            .flatMapCompletable { Completable.timer(it.toLong(), TimeUnit.SECONDS) }
            .compose(CompletableSchedulersTransformer())
            .autoDisposableDefault(this)
            .subscribe(completableSubscriber {
                viewModel.timerFinish = true
                addScore()
            })

        viewModel.loadContent()
            .autoDisposableDefault(this)
            .subscribe(
                singleSubscriber {
                    txtArticleTitle.text = it.title
                    txtArticleTag.text = viewModel.typeName
                    val readNum = it.readNum
                    txtReadNum.text =
                        "阅读 ${
                            if (readNum > 10000) DecimalFormat("0.0w").format(
                                readNum.toFloat() / 10000
                            ) else readNum.toString()
                        }次"
                    webView.loadDataWithBaseURL(
                        null,
                        it.content?.replace("section", "div"),
                        "text/html",
                        Charsets.UTF_8.name(),
                        null
                    )
                }
            )
    }

    /**
     * Fire and forget; the view model's guard keeps repeated scroll events from sending more than
     * one grant at a time.
     */
    private fun addScore() {
        viewModel.addScore()
            .autoDisposableDefault(this)
            .subscribe(completableSubscriber())
    }

}
