/*
 * Shows a hotspot-mode instruction screen whose Next button stays disabled until the confirmation
 * checkbox is ticked. Next then opens ScaleHotSpotFragment with this fragment's arguments.
 */
package com.elmetra.devices.scale.bind

import android.widget.Button
import android.widget.CheckBox
import androidx.appcompat.widget.Toolbar
import com.elmetra.corelab.mvvm.BaseFragment
import com.elmetra.corelab.utils.openFragment
import com.elmetra.devices.R

class ScaleHotSpotModeFragment : BaseFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_scale_hotspot_mode

    override fun initView() {
        requireView().findViewById<Toolbar>(R.id.titleBar).apply {
            setNavigationIcon(R.drawable.icon_left_arrow_black)
            setNavigationOnClickListener {
                with(requireActivity()) {
                    // Returns to the InputWifiFragment entry, keeping it and dropping everything
                    // above it, rather than taking a single back step.
                    supportFragmentManager.popBackStackImmediate(InputWifiFragment::class.simpleName, 0)
                }
            }
        }
        requireView().findViewById<CheckBox>(R.id.checkOperate).apply {
            setOnCheckedChangeListener { _, isChecked ->
                val btnNext = requireView().findViewById<Button>(R.id.btnNext)
                btnNext.isEnabled = isChecked
            }
        }
        requireView().findViewById<Button>(R.id.btnNext).apply {
            val checkOperate = requireView().findViewById<CheckBox>(R.id.checkOperate)
            // The initial state is copied from the checkbox, because the change listener fires
            // only on later toggles; a box that starts checked would otherwise leave Next
            // disabled.
            isEnabled = checkOperate.isChecked
            setOnClickListener {
                requireActivity().openFragment<ScaleHotSpotFragment>(R.id.fragment_container, bundle = arguments)
            }
        }
    }

    override fun initData() {

    }
}
