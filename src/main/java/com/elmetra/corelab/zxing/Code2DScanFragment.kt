/*
 * Hosts a 2D code scanner with two sources: a child capture fragment reads the camera, and images
 * picked from the system gallery are decoded on a computation thread. Both sources report through
 * the one shared analyzeCallback, which forwards the outcome to onSuccess or onFailure on the main
 * thread. Callers set those two lambdas and may call reset after a result to pause and later
 * resume scanning. The screen draws edge to edge, and window insets push the toolbar below the
 * status bar.
 */
package com.elmetra.corelab.zxing

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle

import com.elmetra.corelab.R
import com.elmetra.corelab.mvvm.BaseFragment
import com.elmetra.corelab.utils.SystemGallery
import com.elmetra.corelab.utils.getFilePath
import com.elmetra.corelab.utils.singleClick
import com.uuzuche.lib_zxing.activity.CaptureFragment
import com.uuzuche.lib_zxing.activity.CodeUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

open class Code2DScanFragment : BaseFragment() {
    /**
     * Receives the decoded text; analyzeCallback always invokes it on the main thread.
     */
    var onSuccess: ((String) -> Unit)? = null
    var onFailure: (() -> Unit)? = null
    /**
     * Built lazily on first use, after the fragment exists, so it can be tied to this fragment.
     */
    private val systemGallery by lazy { SystemGallery.newInstance(this, false) }
    private val analyzeCallback = object : CodeUtils.AnalyzeCallback {
        override fun onAnalyzeSuccess(mBitmap: Bitmap, result: String) {
            // The gallery path reaches this callback from a computation worker, so delivery is
            // posted to the main thread before the listener runs.
            AndroidSchedulers.mainThread()
                .scheduleDirect {
                    onSuccess?.invoke(result)
                }
        }

        override fun onAnalyzeFailed() {
            AndroidSchedulers.mainThread().scheduleDirect {
                onFailure?.invoke()
            }
        }
    }

    override fun getLayoutId() = R.layout.activity_code_2d_scan_activity

    override fun initView() {
        with(requireActivity().window) {
            statusBarColor = ContextCompat.getColor(requireActivity(), R.color.argbb2000000)
        }
        val rootView = requireView().findViewById<ConstraintLayout>(R.id.rootView)
        // Lets the content lay out under the status bar; the inset listener below then keeps the
        // toolbar out from under it.
        rootView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE

        val titleBar = requireView().findViewById<Toolbar>(R.id.titleBar)
        // Runs whenever insets are dispatched and sets the top margin to the status-bar inset, so
        // a 24px inset gives a 24px margin; the insets are returned so other views still receive
        // them.
        titleBar.setOnApplyWindowInsetsListener { v, insets ->
            val lp = v.layoutParams as ViewGroup.MarginLayoutParams
            lp.topMargin = insets.systemWindowInsetTop
            v.requestLayout()
            return@setOnApplyWindowInsetsListener insets
        }

        // The capture fragment uses the custom capture layout and reports to the shared callback;
        // replace clears whatever already sits in the container first.
        val captureFragment = CaptureFragment()
        CodeUtils.setFragmentArgs(captureFragment, R.layout.layout_capture_ui)
        captureFragment.setAnalyzeCallback(analyzeCallback)
        childFragmentManager.beginTransaction()
            .replace(R.id.fl_my_container, captureFragment, "capture")
            .commit()

        val imgLeftArrow = requireView().findViewById<ImageView>(R.id.imgLeftArrow)
        imgLeftArrow.singleClick {
            requireActivity().onBackPressed()
        }

        val txtRightAction = requireView().findViewById<TextView>(R.id.txtRightAction)
        txtRightAction.singleClick {
            systemGallery.requestSystemPicture()
        }
    }

    // Drops the fragment to STARTED, then resumes it after 2 seconds so scanning restarts
    fun reset() {
        // Capping this fragment at STARTED pauses it, and its child capture fragment follows the
        // parent.
        requireActivity()
            .supportFragmentManager
            .beginTransaction()
            .setMaxLifecycle(this, Lifecycle.State.STARTED)
            .also { tx ->
                val fm = requireActivity().supportFragmentManager
                // If the activity state is already saved, this transaction is never committed and
                // the lifecycle is left as it was.
                if (!fm.isStateSaved) tx.commitAllowingStateLoss()
            }
        // If the fragment is detached within these 2 seconds, the task does nothing.
        AndroidSchedulers.mainThread()
            .scheduleDirect({
                if (!isAdded) return@scheduleDirect
                requireActivity()
                    .supportFragmentManager
                    .beginTransaction()
                    .setMaxLifecycle(this, Lifecycle.State.RESUMED)
                    .also { tx ->
                        val fm = requireActivity().supportFragmentManager
                        if (!fm.isStateSaved) tx.commitAllowingStateLoss()
                    }
            }, 2, TimeUnit.SECONDS)
    }

    override fun initData() {

    }

    /**
     * Marked final so subclasses cannot override it and intercept the gallery result before
     * SystemGallery sees it.
     */
    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null return leaves nothing to decode; otherwise the picked file's path is decoded off
        // the UI thread, and the outcome returns through analyzeCallback.
        systemGallery.onActivityResult(requestCode, resultCode, data)?.apply {
            Schedulers.computation().createWorker().schedule {
                CodeUtils.analyzeBitmap(getFilePath(this), analyzeCallback)
            }
        }
    }
}
