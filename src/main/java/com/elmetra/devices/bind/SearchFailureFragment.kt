/*
 * Shows the screen for a failed device search, using a BindDeviceViewModel taken from the
 * activity's store. The close icon goes back. The action button clears the back stack to its root
 * and then shows a BindSearchFragment. That fragment is found by its class simple name as the tag,
 * or built by reflection when none is registered. It is then added with slide and fade animations.
 */
package com.elmetra.devices.bind

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import com.elmetra.corelab.mvvm.OnlyViewModelFragment
import com.elmetra.corelab.utils.popStackRoot
import com.elmetra.corelab.utils.singleClick
import com.elmetra.devices.R

class SearchFailureFragment : OnlyViewModelFragment<BindDeviceViewModel>() {
    override fun getVMClass(): Class<BindDeviceViewModel> {
        return BindDeviceViewModel::class.java
    }

    override fun getRealViewModelStore(): ViewModelStore {
        // Any fragment of this activity that asks for the same view model class gets this same
        // instance.
        return requireActivity().viewModelStore
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_device_search_failure
    }

    override fun initView() {
        requireView().findViewById<ImageView>(R.id.imgClose).singleClick {
            requireActivity().onBackPressed()
        }
        requireView().findViewById<TextView>(R.id.txtStepOne).text = "请将手表开机并靠近手表"
        requireView().findViewById<TextView>(R.id.txtStepTwo).text = "保持手机蓝牙开启"
        requireView().findViewById<TextView>(R.id.txtStepThree).text = "确定手表没有开始运动"
        requireView().findViewById<TextView>(R.id.btnAction).singleClick {
            // Taken before the pop, which removes this fragment from its activity.
            val activity = requireActivity()
            activity.popStackRoot()
            val fragmentClass = BindSearchFragment::class
            val bundle: Bundle? = null
            // Reuse the search fragment already known to the manager, otherwise create a new one
            val fragment: Fragment = activity.supportFragmentManager.findFragmentByTag(fragmentClass.simpleName)
                ?: fragmentClass.constructors.first().call()
            // Arguments may only be set on a fragment that is not yet added and while state is not
            // saved, so both are checked first.
            if (!fragment.isAdded && !activity.supportFragmentManager.isStateSaved) {
                fragment.arguments = bundle
            }
            val searchFragment = fragment as BindSearchFragment
            val transaction = activity.supportFragmentManager.beginTransaction()
            transaction.setCustomAnimations(
                com.elmetra.corelab.R.anim.slide_right_in,
                com.elmetra.corelab.R.anim.fade_out,
                com.elmetra.corelab.R.anim.fade_in,
                com.elmetra.corelab.R.anim.slide_right_out
            )
            // The add and its back stack entry happen only for a fragment that is not yet
            // attached. For one already added, the transaction stays empty.
            if (!searchFragment.isAdded) {
                transaction.add(R.id.fragment_container, searchFragment, fragmentClass.simpleName)
                transaction.addToBackStack(searchFragment.javaClass.simpleName)
            }
            // When the state has been saved, nothing is committed and the tap has no visible
            // effect beyond the earlier pop.
            if (!activity.supportFragmentManager.isStateSaved) {
                transaction.commitAllowingStateLoss()
            }
        }
    }

    override fun initData() = Unit
}
