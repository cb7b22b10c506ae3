/*
 * Lets the user pick one of three dial layouts, using the profile view model shared with the
 * activity. initView sets up the shared title bar, found by id outside the binding, and gives each
 * option a listener that calls setDialLayout with 1, 2 or 3. initData hands the shared profile to
 * the binding. Each choice is sent through setWearLayoutIndex, and its outcome goes to shared
 * handler objects rather than to code in this class.
 */
package com.elmetra.devices.profile.subpage

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelStore
import com.elmetra.corelab.mvvm.BindingModelFragment
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.utils.singleClick
import com.elmetra.devices.R
import com.elmetra.devices.databinding.FragmentWearLayoutBinding
import com.elmetra.devices.profile.ProfileViewModel

/**
 * Dial page opened from DialPlateViewHolder: three dial layouts (1..3). Tapping one writes it to
 * the device; the binding disables the one in use (profile dialLayout).
 */
class DialLayoutFragment : BindingModelFragment<FragmentWearLayoutBinding, ProfileViewModel>() {

    // The activity's store shares one ProfileViewModel with the profile page.
    override fun getRealViewModelStore(): ViewModelStore = requireActivity().viewModelStore

    override fun getVMClass(): Class<ProfileViewModel> = ProfileViewModel::class.java

    override fun getLayoutId(): Int = R.layout.fragment_wear_layout

    override fun initView() {
        offsetStatusBar(requireView().findViewById<FrameLayout>(R.id.titleBar))
        requireView().findViewById<ImageView>(R.id.imgLeftArrow).singleClick {
            requireActivity().onBackPressed()
        }
        requireView().findViewById<TextView>(R.id.imgAction).visibility = View.GONE
        // The title is a literal in code rather than a string resource.
        requireView().findViewById<TextView>(R.id.txtTitle).text = "表盘设置"

        // Indexes are 1-based, so the first option sends 1. These are plain click listeners,
        // unlike the back arrow's singleClick, so every tap starts its own write.
        binding.txt1.setOnClickListener { setDialLayout(1) }
        binding.txt2.setOnClickListener { setDialLayout(2) }
        binding.txt3.setOnClickListener { setDialLayout(3) }
    }

    override fun initData() {
        binding.profileBean = viewModel.profile
    }

    private fun setDialLayout(index: Int) {
        viewModel.setWearLayoutIndex(index)
            .autoDisposableDefault(this)
            .subscribe(SetWearSuccessAction, SetWearFailureConsumer)
    }
}
