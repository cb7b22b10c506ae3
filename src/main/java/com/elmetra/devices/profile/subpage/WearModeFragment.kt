/*
 * Chooses the wearing hand, using the profile view model shared with the activity. initView sets
 * up the shared title bar, found by id outside the binding, and maps the two options to
 * setWearMode. initData gives the binding the shared profile. Each choice goes to
 * ProfileViewModel.setWearMode, and its outcome goes to the shared handlers
 * SetWearModeSuccessAction and SetWearModeErrorConsumer.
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
import com.elmetra.devices.databinding.FragmentWearModeBinding
import com.elmetra.devices.profile.ProfileViewModel

/**
 * Wear-mode page opened from WearModeViewHolder: left or right hand. Only the profile is changed
 * (ProfileViewModel.setWearMode); the binding checks the button that matches wearingMode.
 */
class WearModeFragment : BindingModelFragment<FragmentWearModeBinding, ProfileViewModel>() {

    // The activity's store shares one ProfileViewModel with the profile page.
    override fun getRealViewModelStore(): ViewModelStore = requireActivity().viewModelStore

    override fun getVMClass(): Class<ProfileViewModel> = ProfileViewModel::class.java

    override fun getLayoutId(): Int = R.layout.fragment_wear_mode

    override fun initView() {
        offsetStatusBar(requireView().findViewById<FrameLayout>(R.id.titleBar))
        requireView().findViewById<ImageView>(R.id.imgLeftArrow).singleClick {
            requireActivity().onBackPressed()
        }
        requireView().findViewById<TextView>(R.id.imgAction).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.txtTitle).text = "佩戴方式设置"

        // The flag means right hand: txtLeft sends false and txtRight sends true. Repeated taps on
        // the same option each start a new call.
        binding.txtLeft.setOnClickListener { setWearMode(false) }
        binding.txtRight.setOnClickListener { setWearMode(true) }
    }

    override fun initData() {
        binding.profileBean = viewModel.profile
    }

    /**
     * autoDisposableDefault(this) binds the subscription to this fragment before subscribing.
     */
    private fun setWearMode(right: Boolean) {
        viewModel.setWearMode(right)
            .autoDisposableDefault(this)
            .subscribe(SetWearModeSuccessAction, SetWearModeErrorConsumer)
    }
}
