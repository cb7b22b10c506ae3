/*
 * This is the step screen that starts the BLE bind for the device found by search. On success it
 * pushes BindingFragment. On failure it leaves the same way the back button does. Back and the
 * close icon both reset the shared view model, which disconnects the device, and then pop to the
 * stack root.
 */
package com.elmetra.devices.bind

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import com.elmetra.corelab.mvvm.BindingModelFragment
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.corelab.utils.popStackRoot
import com.elmetra.corelab.utils.singleClick
import com.elmetra.devices.R
import com.elmetra.devices.databinding.FragmentDeviceBindEnsureBinding
import android.widget.ImageView
import com.elmetra.corelab.R as CoreR

class BindEnsureFragment : BindingModelFragment<FragmentDeviceBindEnsureBinding, BindDeviceViewModel>() {
    /**
     * The activity's store yields the BindDeviceViewModel instance where search already set
     * deviceBean. A fragment-scoped store would hold a new model whose device is ERROR.
     */
    override fun getRealViewModelStore(): ViewModelStore = requireActivity().viewModelStore

    override fun getVMClass(): Class<BindDeviceViewModel> = BindDeviceViewModel::class.java

    override fun getLayoutId(): Int = R.layout.fragment_device_bind_ensure

    override fun initView() {
        // The callback is tied to this fragment's lifecycle, so it stops handling back once the
        // fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.reset()
                requireActivity().popStackRoot()
            }
        })

        binding.bindBean = viewModel.bindToEnsureBean

        requireView().findViewById<ImageView>(R.id.imgClose).singleClick {
            // onBackPressed goes through the dispatcher, so the close icon runs the same
            // reset-and-pop callback.
            requireActivity().onBackPressed()
        }
    }

    override fun initData() {
        // The bind starts when this chain is subscribed at the end of initData, and runs again
        // each time initData runs.
        viewModel.bind()
            .doOnComplete {
                val activity = requireActivity()
                val fragmentManager = activity.supportFragmentManager
                // Reuse the fragment tagged with its class name, otherwise create a new instance
                val fragmentClass = BindingFragment::class
                val arguments: Bundle? = null
                val found: Fragment = fragmentManager.findFragmentByTag(fragmentClass.simpleName)
                    ?: fragmentClass.constructors.first().call()
                if (!found.isAdded && !fragmentManager.isStateSaved) {
                    found.arguments = arguments
                }
                val fragment = found as BindingFragment
                val transaction = fragmentManager.beginTransaction()
                transaction.setCustomAnimations(
                    CoreR.anim.slide_right_in,
                    CoreR.anim.fade_out,
                    CoreR.anim.fade_in,
                    CoreR.anim.slide_right_out
                )
                if (!fragment.isAdded) {
                    transaction.add(R.id.fragment_container, fragment, fragmentClass.simpleName)
                    // The entry is recorded on the back stack, so back from BindingFragment
                    // returns to this screen.
                    transaction.addToBackStack(fragment.javaClass.simpleName)
                }
                if (!fragmentManager.isStateSaved) {
                    transaction.commitAllowingStateLoss()
                }
            }
            .doOnError {
                // A failed bind goes through onBackPressed, which triggers the registered
                // callback: the device is disconnected and the flow pops to its root.
                requireActivity().onBackPressed()
            }
            .autoDisposableDefault(this)
            .subscribe(completableSubscriber())
    }
}
