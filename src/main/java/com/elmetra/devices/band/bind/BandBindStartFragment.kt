/*
 * Shows the first band binding screen: a close button that backs out of the activity, a search
 * button that opens BandCaptureFragment, and two step instructions, each drawn with a leading
 * icon. initView wires both clicks and builds the styled step texts. The capture fragment is
 * pushed on the back stack so that going back returns here.
 */
package com.elmetra.devices.band.bind

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.DrawableMarginSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.elmetra.corelab.mvvm.BaseFragment
import com.elmetra.corelab.utils.dp2px
import com.elmetra.corelab.utils.getDrawable
import com.elmetra.corelab.utils.singleClick
import com.elmetra.devices.R

class BandBindStartFragment : BaseFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_band_bind_start

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        offsetStatusBar(view)
    }

    override fun initView() {
        // 关闭
        requireView().findViewById<ImageView>(R.id.imgClose).singleClick {
            requireActivity().onBackPressed()
        }
        // 开始搜索
        requireView().findViewById<TextView>(R.id.btnSearch).singleClick {
            val activity = requireActivity()
            val transaction = activity.supportFragmentManager.beginTransaction()
            transaction.setCustomAnimations(
                com.elmetra.corelab.R.anim.slide_right_in,
                com.elmetra.corelab.R.anim.fade_out,
                com.elmetra.corelab.R.anim.fade_in,
                com.elmetra.corelab.R.anim.slide_right_out
            )
            // Using add rather than replace keeps this fragment beneath the capture screen. With
            // addToBackStack, a back press pops the capture fragment and shows this one again.
            transaction.add(android.R.id.content, BandCaptureFragment(), null)
            transaction.addToBackStack(null)
            // If state has already been saved, the click does nothing rather than commit after
            // onSaveInstanceState.
            if (!activity.supportFragmentManager.isStateSaved) {
                transaction.commitAllowingStateLoss()
            }
        }
        // 描述信息
        requireView().findViewById<TextView>(R.id.txtStepOne).apply {
            val builder = SpannableStringBuilder()
            val drawable = getDrawable(R.drawable.icon_step_one)
            // The span draws the icon in the leading margin and pads the text by 10 dp, which
            // dp2px converts to pixels.
            var spanString: DrawableMarginSpan = DrawableMarginSpan(drawable, dp2px(10))
            builder.apply {
                // The builder is empty, so index is 0 and the span covers the whole appended text.
                // SPAN_INCLUSIVE_EXCLUSIVE means text later inserted at the start would join the
                // span.
                var index = builder.length
                append("将手环充电开机")
                setSpan(spanString, index, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            text = SpannedString(builder)
        }
        // Built the same way as step one, with its own icon and text.
        requireView().findViewById<TextView>(R.id.txtStepTwo).apply {
            val builder = SpannableStringBuilder()
            val drawable = getDrawable(R.drawable.icon_step_two)
            var spanString: DrawableMarginSpan = DrawableMarginSpan(drawable, dp2px(10))
            builder.apply {
                var index = builder.length
                append("将手环切换到二维码页面")
                setSpan(spanString, index, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            text = SpannedString(builder)
        }
    }

    override fun initData() = Unit
}
