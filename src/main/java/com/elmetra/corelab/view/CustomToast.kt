/*
 * Shows a full-width, top-aligned, long-duration toast whose bar is colored by a success or
 * failure type and which uses a custom window animation. makeText hands the work to the Android
 * main-thread scheduler. There, each call builds a new Toast that replaces the one held in mToast,
 * so cancel reaches only the latest toast.
 */
package com.elmetra.corelab.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.get
import com.elmetra.corelab.R
import com.elmetra.corelab.utils.appContext
import com.elmetra.corelab.utils.screenWidth
import io.reactivex.android.schedulers.AndroidSchedulers

object CustomToast {
    const val TYPE_SUCCESS = 1
    const val TYPE_FAILURE = 2

    private var mToast: Toast? = null

    @SuppressLint("CheckResult")
    fun makeText(msg: String, type: Int) {
        AndroidSchedulers.mainThread().scheduleDirect {
            makeTextInMainThread(appContext, msg, type, R.style.customToastUpDown)
        }
    }

    @SuppressLint("ShowToast")
    private fun makeTextInMainThread(context: Context, msg: String, type: Int, animation: Int) {
        // Each call creates a fresh Toast, and the previous reference is dropped without being
        // cancelled.
        mToast = Toast(context)
        val layout = LayoutInflater.from(context).inflate(R.layout.custom_toast, null) as ViewGroup
        // The inflated layout's first child must be a TextView, or this cast throws.
        val toastTv = layout[0] as TextView
        toastTv.layoutParams.width = screenWidth

        // Any other type value keeps the background that the layout defines.
        when (type) {
            TYPE_SUCCESS -> toastTv.setBackgroundColor(0xFF00BC71.toInt())
            TYPE_FAILURE -> toastTv.setBackgroundColor(0xFFFA5C4A.toInt())
        }
        mToast?.apply {
            duration = Toast.LENGTH_LONG
            view = layout
            setText(msg)
            setGravity(Gravity.TOP, 0, 0)

            //设置窗口动画
            //参照Toast源码,Toast的mTN是一个类对象,该对象拥有一个mParams的WindowManager.LayoutParams的对象
            val field = javaClass.getDeclaredField("mTN")
            field.isAccessible = true
            val mTN = field.get(this)
            val fieldParams = mTN.javaClass.getDeclaredField("mParams")
            fieldParams.isAccessible = true
            val params = fieldParams.get(mTN) as WindowManager.LayoutParams

            //设置WindowManager.LayoutParams的动画为自定义的动画
            params.windowAnimations = animation
            // show() comes last so the toast is displayed only after its view, text, gravity and
            // window animation are set.
            show()
        }

    }

    fun cancel() {
        // Does nothing when no toast is held; otherwise it cancels the toast and clears the
        // reference, so a second call is a no-op.
        mToast?.run {
            mToast?.cancel()
            mToast = null
        }
    }
}
