/*
 * Shows one body-type result, where the bodyType string argument picks an illustration, a title
 * and an advice text. The status bar switches to dark icons when the view is set up and back to
 * light ones in onDestroyView. initData does nothing, so all setup happens in initView.
 */
package com.elmetra.devices.scale.record.report

import com.elmetra.corelab.mvvm.BaseFragment
import com.elmetra.devices.R
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.getStatusBarHeight
import kotlinx.android.synthetic.main.fragment_body_type.*

class BodyTypeFragment : BaseFragment() {
    override fun getLayoutId() = R.layout.fragment_body_type


    override fun initView() {
        ImmersionBar.with(requireActivity()).statusBarDarkFont(true, 0.2f).init()
        // Adds the status bar height to the top padding so the title bar's content sits below the
        // status bar.
        titleBar.setPadding(titleBar.paddingLeft, getStatusBarHeight(), titleBar.paddingRight, titleBar.paddingBottom)
        titleBar.setNavigationIcon(R.drawable.icon_left_arrow_black)
        titleBar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        var bodyType = arguments?.getString("bodyType")
        if (bodyType != null) {
            // A label outside these nine returns early, so the title and description keep their
            // layout values.
            when (bodyType) {
                "标准匀称型" ->  imgBodyType.setImageResource(R.drawable.icon_body_type_2_2)
                "健壮型" -> imgBodyType.setImageResource(R.drawable.icon_body_type_2_3)
                "偏胖型" -> imgBodyType.setImageResource(R.drawable.icon_body_type_3_2)
                "健美型" -> imgBodyType.setImageResource(R.drawable.icon_body_type_1_3)
                "模特型" -> imgBodyType.setImageResource(R.drawable.icon_body_type_1_2)
                "精瘦型" -> imgBodyType.setImageResource(R.drawable.icon_body_type_1_1)
                "结实偏胖型" -> imgBodyType.setImageResource(R.drawable.icon_body_type_3_3)
                "缺乏运动型" -> imgBodyType.setImageResource(R.drawable.icon_body_type_2_1)
                "隐性肥胖型" -> imgBodyType.setImageResource(R.drawable.icon_body_type_3_1)
                else -> return
            }
            txtBodyType.text = bodyType
            // The first four types get a keep-it-up message; every other known type gets one
            // suggesting improvement.
            txtTypeDesc.text = when (bodyType) {
                "标准匀称型", "健壮型", "健美型", "模特型" ->   "你的体型属于${bodyType}。保持合理的运动、良好的饮食习惯，维持好身材哦！"
                else -> "你的体型属于${bodyType}。合理的运动、良好的饮食习惯可以让身材变得更完美哦！"
            }

        }
    }

    override fun initData() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ImmersionBar.with(requireActivity()).statusBarDarkFont(false).init()
    }
}
