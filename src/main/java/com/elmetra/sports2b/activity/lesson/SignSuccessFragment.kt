/*
 * Shows the sign-in success screen: the toolbar's back arrow closes the whole host activity, and
 * the text view shows the message argument passed in by the caller.
 */
package com.elmetra.sports2b.activity.lesson

import android.widget.TextView
import android.widget.Toolbar

import androidx.core.view.ViewCompat

import com.elmetra.corelab.mvvm.BaseFragment
import com.elmetra.sports2b.activity.R

/**
 * 签到成功页
 *
 */
class SignSuccessFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_sign_success

    override fun initView() {
        // 处理手机状态栏
        view!!.findViewById<Toolbar>(R.id.titleBar).run {
            // Asks for window insets again so the toolbar can fit under the status bar.
            ViewCompat.requestApplyInsets(this)
            setNavigationIcon(R.drawable.icon_left_arrow)
            setNavigationOnClickListener { requireActivity().finish() }
        }

        view!!.findViewById<TextView>(R.id.txtMsg).run {
            text = arguments?.getCharSequence("message")
        }
    }

    override fun initData() {
    }

}
