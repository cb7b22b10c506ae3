/*
 * Shows the first screen of the bind flow and creates the shared BindDeviceViewModel. It builds
 * that view model from the launching intent's "type" extra and binds its start bean to the layout.
 * The search button pushes BindSearchFragment, which picks up the same instance from the activity
 * store.
 */
package com.elmetra.devices.bind

import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelStore
import com.elmetra.corelab.mvvm.BindingModelFragment
import com.elmetra.corelab.utils.pushFragment
import com.elmetra.corelab.utils.requireInt
import com.elmetra.corelab.utils.singleClick
import com.elmetra.devices.R
import com.elmetra.devices.databinding.FragmentDeviceBindStartBinding

class BindStartFragment : BindingModelFragment<FragmentDeviceBindStartBinding, BindDeviceViewModel>() {

    override fun getRealViewModelStore(): ViewModelStore = requireActivity().viewModelStore

    override fun getVMClass(): Class<BindDeviceViewModel> = BindDeviceViewModel::class.java

    /**
     * This is the only fragment here that constructs the view model; the later steps only supply
     * the store and class.
     */
    override fun create(): BindDeviceViewModel {
        // Falls back to 185 when the intent lacks "type".
        val device = requireActivity().intent.requireInt("type", 185)
        return BindDeviceViewModel(device)
    }

    override fun getLayoutId(): Int = R.layout.fragment_device_bind_start

    override fun initView() {
        binding.bindBean = viewModel.bindToStartBean
        requireView().findViewById<ImageView>(R.id.imgClose).singleClick {
            // No back callback is registered here, so closing uses the activity's default back
            // handling.
            activity?.onBackPressed()
        }
    }

    override fun initData() {
        requireView().findViewById<TextView>(R.id.btnSearch).singleClick {
            requireActivity().pushFragment<BindSearchFragment>(R.id.fragment_container, null)
        }
    }
}
