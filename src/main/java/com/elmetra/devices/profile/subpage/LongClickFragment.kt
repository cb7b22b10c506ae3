/*
 * Shows a screen where six radio buttons choose what a long press of the sport key does, and sends
 * each new choice to the shared ProfileViewModel. On start, initData fetches the current setting
 * and checks the matching button. Each later change in the radio group sends a number from 1 to 6,
 * and if that call fails it checks the previously stored button again. Both calls show a progress
 * dialog while they run and are tied to this fragment's lifecycle through autoDisposableDefault.
 */
package com.elmetra.devices.profile.subpage

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView

import androidx.lifecycle.ViewModelStore

import com.elmetra.corelab.mvvm.OnlyViewModelFragment
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.utils.singleClick
import com.elmetra.devices.R
import com.elmetra.devices.profile.ProfileViewModel

/**
 * @des Long press sport button ..
 *
 */
class LongClickFragment : OnlyViewModelFragment<ProfileViewModel>(){


    override fun getVMClass(): Class<ProfileViewModel> = ProfileViewModel::class.java
    /**
     * Returns the activity's store rather than the fragment's own, so the ViewModel kept there
     * outlives this fragment and can be shared with other fragments of the activity.
     */
    override fun getRealViewModelStore(): ViewModelStore = requireActivity().viewModelStore
    override fun getLayoutId(): Int = R.layout.fragment_long_click

    override fun initView() {
        offsetStatusBar(requireView().findViewById<FrameLayout>(R.id.titleBar))
        requireView().findViewById<ImageView>(R.id.imgLeftArrow).singleClick {
            requireActivity().onBackPressed()
        }
        requireView().findViewById<TextView>(R.id.imgAction).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.txtTitle).text = "长按运动键设置"

        requireView().findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener { group, id ->
            val clickFunc = when(id){
                R.id.radio_1 -> 1
                R.id.radio_2 -> 2
                R.id.radio_3 -> 3
                R.id.radio_4 -> 4
                R.id.radio_5 -> 5
                R.id.radio_6 -> 6
                else -> 1
            }
            // Skips the device call when the choice already equals the stored setting. When the
            // stored setting still holds that value, this also keeps a programmatic check, after
            // loading or after a failed save, from sending the same value back.
            if (viewModel.profileBean.value?.longClickSetting == clickFunc) return@setOnCheckedChangeListener
            // Captured before the call so that a failure can restore the earlier button.
            val previous = viewModel.profileBean.value?.longClickSetting
            viewModel.setSportBtnLongClickFunc(clickFunc)
                .doOnSubscribe { showProgressDialog() }
                .doOnError {
                    // Builds the id name from the stored number, so a previous value of 3 looks up
                    // "radio_3" and checks that button.
                    if (previous != null) group.check(resources.getIdentifier(
                        "radio_${previous}",
                        "id",
                        requireActivity().packageName)
                    )
                }
                .doFinally { dismissProgressDialog() }
                .autoDisposableDefault(this)
                .subscribe(completableSubscriber())

        }

    }

    override fun initData() {
        //Load the current long-press setting
        viewModel.getSportBtnLongClickFunc()
            .doOnSubscribe { showProgressDialog() }
            .doFinally { dismissProgressDialog() }
            .autoDisposableDefault(this)
            .subscribe(
                singleSubscriber { id ->
                    requireView().findViewById<RadioGroup>(R.id.radioGroup).check(resources.getIdentifier(
                        "radio_${id}",
                        "id",
                        requireActivity().packageName))
                }
            )
    }

}
