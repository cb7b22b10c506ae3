/*
 * Shows the scanning step of device binding and sends the user on when the scan ends. It shares
 * the activity-scoped BindDeviceViewModel with the other bind fragments. Once fine-location
 * permission is granted it subscribes to viewModel.search(). Completion pushes BindEnsureFragment,
 * a not-found error pushes SearchFailureFragment, and any other error falls back through the
 * back-press callback.
 */
package com.elmetra.devices.bind

import android.Manifest
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelStore
import com.elmetra.corelab.mvvm.OnlyViewModelFragment
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.corelab.utils.checkPermissions
import com.elmetra.corelab.utils.popStackRoot
import com.elmetra.corelab.utils.pushFragment
import com.elmetra.corelab.utils.singleClick
import com.elmetra.devices.R
import com.elmetra.devices.exception.BleDeviceNotFoundException

open class BindSearchFragment : OnlyViewModelFragment<BindDeviceViewModel>() {

    /**
     * Returning the activity's store lets this fragment get the same BindDeviceViewModel instance
     * that BindStartFragment created.
     */
    override fun getRealViewModelStore(): ViewModelStore = requireActivity().viewModelStore

    override fun getVMClass(): Class<BindDeviceViewModel> = BindDeviceViewModel::class.java

    override fun getLayoutId(): Int = R.layout.fragment_device_search

    override fun initView() {
        // Bound to this fragment's lifecycle, so the override exists only while the search screen
        // is alive; reset runs before popStackRoot so the shared view model is not left
        // mid-search.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.reset()
                popStackRoot(requireActivity())
            }
        })
        // Going through onBackPressed sends the close button into the callback above.
        requireView().findViewById<ImageView>(R.id.imgClose).singleClick {
            requireActivity().onBackPressed()
        }
    }

    override fun initData() {
        // The search runs inside the permission callback because Android BLE scanning needs
        // location permission.
        checkPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)) {
            viewModel.search()
                .doOnComplete {
                    requireActivity().pushFragment<BindEnsureFragment>(R.id.fragment_container, null)
                }
                .doOnError {
                    if (it is BleDeviceNotFoundException) {
                        requireActivity().pushFragment<SearchFailureFragment>(R.id.fragment_container, null)
                    } else {
                        // Any other error resets the view model and pops to the root through the
                        // registered callback.
                        requireActivity().onBackPressed()
                    }
                }
                .autoDisposableDefault(this)
                .subscribe(completableSubscriber())
        }
    }

}
