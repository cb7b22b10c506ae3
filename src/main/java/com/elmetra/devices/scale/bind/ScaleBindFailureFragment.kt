/*
 * Shows the scale bind failure screen with four numbered troubleshooting hints and returns the
 * user to Wi-Fi entry. Back press, the toolbar arrow and the retry button all go through the
 * activity's back dispatch. There the callback registered here pops the stack to the entry named
 * by InputWifiFragment's simple name. With flags 0 that entry stays, so the password screen shows
 * again.
 */
package com.elmetra.devices.scale.bind

import android.text.Spannable
import android.text.style.DrawableMarginSpan
import android.widget.Button
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.text.buildSpannedString
import com.elmetra.corelab.mvvm.BaseFragment
import com.elmetra.corelab.utils.dp2px
import com.elmetra.corelab.utils.getDrawable
import com.elmetra.devices.R

class ScaleBindFailureFragment : BaseFragment() {
    override fun getLayoutId() = R.layout.fragment_scale_bind_failure

    override fun initView() {
        // Registered with this fragment as owner, so it applies only while the fragment is started
        // and is dropped when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, object: OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                requireActivity().supportFragmentManager.popBackStackImmediate(InputWifiFragment::class.simpleName, 0)
            }
        })

        requireView().findViewById<Toolbar>(R.id.titleBar).run {
            setNavigationIcon(R.drawable.icon_left_arrow_black)
            // Routed through onBackPressed, so the callback above handles it the same way as a
            // hardware back press.
            setNavigationOnClickListener {
                requireActivity().onBackPressed()
            }
        }

        // 设置每一行提示信息
        requireView().findViewById<TextView>(R.id.txtHintOne).text = buildSpannedString {
            // The span covers the whole line, from 0 to length, and draws the step icon in the
            // leading margin with a 14 dp gap. The four hints ask the user to check that the
            // network is on and reachable, that it uses the 2.4 GHz band (the only band connect
            // accepts), that the password is right, and that the router admits new devices.
            append(buildSpannedString {
                append("请确认使用的WiFi网络开启且畅通")
                val drawable = getDrawable(R.drawable.icon_step_one)
                val margin = dp2px(14)
                setSpan(DrawableMarginSpan(drawable, margin), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            })
        }
        requireView().findViewById<TextView>(R.id.txtHintTwo).text = buildSpannedString {
            append(buildSpannedString {
                append("请确认使用的WiFi网络为2.4G频段")
                val drawable = getDrawable(R.drawable.icon_step_two)
                val margin = dp2px(14)
                setSpan(DrawableMarginSpan(drawable, margin), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            })
        }
        requireView().findViewById<TextView>(R.id.txtHintThree).text = buildSpannedString {
            append(buildSpannedString {
                append("请确认输入的WiFi密码正确无误")
                val drawable = getDrawable(R.drawable.icon_step_three)
                val margin = dp2px(14)
                setSpan(DrawableMarginSpan(drawable, margin), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            })
        }
        requireView().findViewById<TextView>(R.id.txtHintFour).text = buildSpannedString {
            append(buildSpannedString {
                append("请确认路由器允许陌生设备接入")
                val drawable = getDrawable(R.drawable.icon_step_four)
                val margin = dp2px(14)
                setSpan(DrawableMarginSpan(drawable, margin), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            })
        }

        // Retry uses the same back path, returning to the Wi-Fi input step.
        requireView().findViewById<Button>(R.id.btnRetry).setOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    override fun initData() {
    }

}
