/*
 * Shows the page that follows a successful scale binding. Closing from the toolbar opens
 * ScaleMemberDetailActivity and finishes the host activity. The experience button opens the same
 * screen but leaves the host activity in place.
 */
package com.elmetra.devices.scale.bind

import androidx.appcompat.widget.Toolbar
import com.elmetra.corelab.mvvm.BaseFragment
import com.elmetra.corelab.view.CommonShapeButton
import com.elmetra.devices.R
import com.elmetra.devices.scale.record.ScaleMemberDetailActivity
import com.gyf.immersionbar.ktx.statusBarHeight

class ScaleBindSuccessFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_scale_bind_success

    override fun initView() {
        requireView().findViewById<Toolbar>(R.id.titleBar).apply {
            setNavigationIcon(R.drawable.icon_close_black)
            setNavigationOnClickListener {
                ScaleMemberDetailActivity.open(requireActivity())
                requireActivity().finish()
            }
            // Adds the status bar height to the top padding so the toolbar content sits below the
            // status bar.
            setPadding(paddingStart, statusBarHeight + paddingTop, paddingRight, paddingEnd)
        }
        requireView().findViewById<CommonShapeButton>(R.id.txtUseGuide).setOnClickListener {

        }
        requireView().findViewById<CommonShapeButton>(R.id.txtExperience).setOnClickListener {
            ScaleMemberDetailActivity.open(requireActivity())
        }
    }

    override fun initData() {
    }
}
