/*
 * Confirms the binding and leaves the bind flow on success. It subscribes to ensureBind() on the
 * shared activity-scoped view model. On completion it posts a sticky OnBoundEvent, starts
 * ProfileActivity for the bound productId and finishes the host activity. On error it
 * back-presses, which triggers the registered callback to reset the view model and pop to the
 * stack root.
 */
package com.elmetra.devices.bind

import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelStore
import com.elmetra.corelab.mvvm.OnlyViewModelFragment
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.corelab.utils.popStackRoot
import com.elmetra.corelab.utils.singleClick
import com.elmetra.devices.R
import com.elmetra.devices.profile.ProfileActivity
import com.elmetra.devices.service.OnBoundEvent
import org.greenrobot.eventbus.EventBus

class BindingFragment : OnlyViewModelFragment<BindDeviceViewModel>() {

    override fun getRealViewModelStore(): ViewModelStore = requireActivity().viewModelStore

    override fun getVMClass(): Class<BindDeviceViewModel> = BindDeviceViewModel::class.java

    override fun getLayoutId(): Int = R.layout.fragment_device_binding

    override fun initView() {
        // Same reset-then-pop override as the search screen, so leaving mid-bind clears the shared
        // view model state.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.reset()
                popStackRoot(requireActivity())
            }
        })
        requireView().findViewById<ImageView>(R.id.imgClose).singleClick {
            requireActivity().onBackPressed()
        }
        // The name label is set to a fixed string, not to anything read from the view model.
        requireView().findViewById<TextView>(R.id.txtDeviceName).text = "GPS运动手表S1"
    }

    override fun initData() {
        viewModel.ensureBind()
            .doOnComplete {
                // A sticky post lets subscribers that register after this moment still receive the
                // bound productId.
                EventBus.getDefault().postSticky(OnBoundEvent(viewModel.deviceBean.productId))
                startActivity(ProfileActivity.getIntent(viewModel.deviceBean.productId))
                // Finishing the activity removes the whole bind flow from the back stack once the
                // profile screen is started.
                requireActivity().finish()
            }
            .doOnError {
                requireActivity().onBackPressed()
            }
            .autoDisposableDefault(this)
            .subscribe(completableSubscriber())
    }

}
