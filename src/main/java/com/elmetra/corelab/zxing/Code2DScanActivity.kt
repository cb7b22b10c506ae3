/*
 * Hosts a QR-code capture fragment in a full-screen layout and also decodes images picked from the
 * system gallery. Both paths report through one analyzeCallback, which posts results to the
 * onSuccess and onFailure hooks on the UI thread. Because onActivityResult is final, subclasses
 * can only react through those hooks. Gallery images are decoded on an RxJava computation worker.
 */
package com.elmetra.corelab.zxing

import android.graphics.Bitmap
import android.content.Intent
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.elmetra.corelab.R
import com.elmetra.corelab.mvvm.BaseActivity
import com.elmetra.corelab.utils.SystemGallery
import com.elmetra.corelab.utils.getFilePath
import com.elmetra.corelab.utils.singleClick
import com.uuzuche.lib_zxing.activity.CaptureFragment
import com.uuzuche.lib_zxing.activity.CodeUtils

import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_code_2d_scan_activity.*

open class Code2DScanActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_code_2d_scan_activity
    }

    override fun initView() {
        window.statusBarColor = ContextCompat.getColor(this, R.color.argbb2000000)
        //让布局向上移
        rootView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            .or(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        // The layout draws under the status bar, so the title bar's top margin is set to the top
        // inset to keep it below the bar.
        titleBar.setOnApplyWindowInsetsListener { view, insets ->
            val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = insets.systemWindowInsetTop
            view.requestLayout()
            insets
        }

        val captureFragment = CaptureFragment()
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.layout_capture_ui)
        // The callback is attached before the fragment is committed, so results from camera scans
        // arrive through it.
        captureFragment.setAnalyzeCallback(analyzeCallback)
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_my_container, captureFragment).commit()

        //返回按钮
        singleClick(imgLeftArrow) { onBackPressed() }

        //打开相册
        singleClick(txtRightAction) {
            systemGallery.requestSystemPicture()
        }
    }

    override fun initData() {

    }

    // These are null by default, so results are dropped unless a subclass assigns them.
    protected var onSuccess: ((String) -> Unit)? = null
    protected var onFailure: (() -> Unit)? = null

    // Built lazily on first use, from either the click handler or onActivityResult.
    private val systemGallery by lazy {
        SystemGallery.newInstance(this, false)
    }

    /**
     * 二维码解析回调函数
     */
    private val analyzeCallback = object : CodeUtils.AnalyzeCallback {
        override fun onAnalyzeSuccess(mBitmap: Bitmap, result: String) {
            // Gallery decoding calls this from a computation worker, so the hooks are posted to
            // the UI thread.
            this@Code2DScanActivity.runOnUiThread {
                onSuccess?.invoke(result)
            }
        }

        override fun onAnalyzeFailed() {
            this@Code2DScanActivity.runOnUiThread {
                onFailure?.invoke()
            }
        }
    }

    /**
     * 调用系统相册的回调
     */
    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null uri means no gallery image was returned, and nothing is decoded.
        val uri = systemGallery.onActivityResult(requestCode, resultCode, data)
        if (uri != null) {
            //在子线程中解析二维码
            Schedulers.computation()
                .createWorker()
                .schedule { //耗时操作
                    // Uses the same callback as the camera, so gallery results reach the same
                    // hooks.
                    CodeUtils.analyzeBitmap(uri.getFilePath(), analyzeCallback)
                }
        }
    }
}
