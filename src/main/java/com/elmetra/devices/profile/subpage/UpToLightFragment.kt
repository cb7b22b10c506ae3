/*
 * Toggles raise-to-wake, using the profile view model shared with the activity. initView sets up
 * the shared title bar, found by id outside the binding, and listens for taps on the switch inside
 * txtUpToLight. initData gives the binding the shared profile. A tap calls setUpToLightEnable with
 * the switch's new state, passes the result through CompletableSchedulersTransformer and
 * subscribes with shared success and error handlers.
 */
package com.elmetra.devices.profile.subpage

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.lifecycle.ViewModelStore
import com.elmetra.corelab.http.CompletableSchedulersTransformer
import com.elmetra.corelab.mvvm.BindingModelFragment
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.utils.singleClick
import com.elmetra.devices.R
import com.elmetra.devices.databinding.FragmentUpToLightBinding
import com.elmetra.devices.profile.ProfileViewModel

/**
 * Raise-to-wake page opened from LightOnUpViewHolder. The switch writes the setting to the device;
 * the binding shows the profile's upToLightEnable.
 */
class UpToLightFragment : BindingModelFragment<FragmentUpToLightBinding, ProfileViewModel>() {

    // The activity's store shares one ProfileViewModel with the profile page.
    override fun getRealViewModelStore(): ViewModelStore = requireActivity().viewModelStore

    override fun getVMClass(): Class<ProfileViewModel> = ProfileViewModel::class.java

    override fun getLayoutId(): Int = R.layout.fragment_up_to_light

    override fun initView() {
        offsetStatusBar(requireView().findViewById<FrameLayout>(R.id.titleBar))
        requireView().findViewById<ImageView>(R.id.imgLeftArrow).singleClick {
            requireActivity().onBackPressed()
        }
        requireView().findViewById<TextView>(R.id.imgAction).visibility = View.GONE
        // The title is a literal in code rather than a string resource.
        requireView().findViewById<TextView>(R.id.txtTitle).text = "抬腕亮表"

        // A click listener fires only for user taps, so when the binding sets the switch from the
        // profile, no write is sent back to the device.
        binding.txtUpToLight.switchValue.setOnClickListener {
            // The switch has already toggled, so isChecked is the requested state.
            viewModel.setUpToLightEnable((it as Switch).isChecked)
                .compose(CompletableSchedulersTransformer())
                .autoDisposableDefault(this)
                .subscribe(SetUpToLightSuccessAction, SetUpToLightErrorConsumer)
        }
    }

    override fun initData() {
        binding.profileBean = viewModel.profile
    }
}
