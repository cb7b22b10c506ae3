/*
 * Builds a settings screen for the sedentary reminder, where each control sends one changed value
 * through ProfileViewModel.setSedentaryTime and reports the outcome with a success or failure
 * toast. The view model is shared with the hosting activity, so profileBean holds the current
 * settings for both the layout binding and the picker dialogs. The dialogs read profileBean to
 * preselect a value, and on confirm they pass the chosen value back as a single named argument.
 * Each request is tied to the fragment's lifecycle through autoDisposableDefault.
 */
package com.elmetra.devices.profile.subpage

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Switch
import android.widget.TextView
import androidx.lifecycle.ViewModelStore
import cn.qqtheme.framework.picker.SinglePicker
import com.elmetra.corelab.mvvm.BindingModelFragment
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.corelab.utils.buildBottomDialog
import com.elmetra.corelab.utils.getColor
import com.elmetra.corelab.utils.singleClick
import com.elmetra.corelab.utils.toast
import com.elmetra.corelab.widget.FormTextView
import com.elmetra.devices.R
import com.elmetra.devices.databinding.FragmentSedentaryRemindBinding
import com.elmetra.devices.profile.ProfileViewModel

class SedentaryRemindFragment : BindingModelFragment<FragmentSedentaryRemindBinding, ProfileViewModel>() {
    /**
     * Using the activity's store gives this fragment the same ProfileViewModel instance as other
     * fragments in that activity, so profileBean is shared rather than reloaded.
     */
    override fun getRealViewModelStore(): ViewModelStore = requireActivity().viewModelStore
    override fun getVMClass() = ProfileViewModel::class.java
    override fun getLayoutId() = R.layout.fragment_sedentary_remind
    override fun initView() {
        offsetStatusBar(requireView().findViewById(R.id.titleBar))
        requireView().findViewById<ImageView>(R.id.imgLeftArrow).singleClick {
            requireActivity().onBackPressed()
        }
        requireView().findViewById<TextView>(R.id.imgAction).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.txtTitle).text = "久坐提醒"
        requireView().findViewById<FormTextView>(R.id.txtSedentaryEnable).apply {
            switchValue.setOnClickListener {
                // The switch has already toggled when the click fires, so isChecked is the new
                // state; only the enable argument is passed.
                viewModel.setSedentaryTime(enable = (it as Switch).isChecked)
                        .doOnError { toast("设置失败") }
                        .autoDisposableDefault(this@SedentaryRemindFragment)
                        .subscribe(completableSubscriber { toast("设置成功") })
            }
        }
        requireView().findViewById<FormTextView>(R.id.txtRemindInterval).singleClick {
            requireActivity().buildBottomDialog(R.layout.dialog_sedentary_remind_interval_picker) { dialog ->
                findViewById<TextView>(R.id.txtDialogTitle).text = "提醒间隔时间"
                val radioGroup = findViewById<RadioGroup>(R.id.radioGroup)
                // Any stored duration other than 45, including a missing profile, preselects the
                // 60 option.
                radioGroup.check(
                        if (viewModel.profileBean.value?.sedentaryDuration == 45) {
                            R.id.radio_45
                        } else {
                            R.id.radio_60
                        }
                )
                findViewById<View>(R.id.txtCancel).singleClick { dialog.dismiss() }
                val rabBtn45 = findViewById<RadioButton>(R.id.radio_45)
                // The checked state of the 45 button is read at confirm time, so the value sent is
                // whatever the user last picked; anything else sends 60.
                findViewById<View>(R.id.txtEnsure).singleClick {
                    dialog.dismiss()
                    viewModel.setSedentaryTime(interval = if (rabBtn45.isChecked) 45 else 60)
                            .doOnError { toast("设置失败") }
                            .autoDisposableDefault(this@SedentaryRemindFragment)
                            .subscribe(completableSubscriber { toast("设置成功") })
                }
            }
        }
        requireView().findViewById<FormTextView>(R.id.txtStartTime).singleClick {
            requireActivity().buildBottomDialog(R.layout.dialog_picker_container) { dialog ->
                val picker = SinglePicker(requireActivity(), IntArray(24) { it }.map { "$it:00" })
                // With no profile loaded, the start picker preselects "0:00".
                picker.selectedItem = "${viewModel.profileBean.value?.sedentaryStartTime ?: 0}:00"
                // The same style settings are set again on the end-time picker, so both dialogs
                // look alike.
                picker.setCycleDisable(true)
                picker.setDividerVisible(false)
                picker.setCanceledOnTouchOutside(false)
                picker.setTextColor(getColor(R.color.rgb00bc71), getColor(R.color.rgb7a7a7a))
                picker.setShadowColor(getColor(R.color.rgbf5fef9))
                picker.setTextSize(18)
                picker.setLineSpaceMultiplier(3.0f)
                picker.setUseWeight(true)
                picker.setOffset(2)
                findViewById<TextView>(R.id.txtDialogTitle).text = "开始时间"
                // The picker's content view fills the dialog's container, which keeps the dialog's
                // own title, cancel and ensure views around it.
                findViewById<FrameLayout>(R.id.timePickerContainer).addView(picker.contentView, FrameLayout.LayoutParams(-1, -1))
                findViewById<View>(R.id.txtCancel).singleClick { dialog.dismiss() }
                findViewById<View>(R.id.txtEnsure).singleClick {
                    dialog.dismiss()
                    // Because index equals hour, picking "9:00" sends startTime 9.
                    viewModel.setSedentaryTime(startTime = picker.selectedIndex)
                            .doOnError { toast("设置失败") }
                            .autoDisposableDefault(this@SedentaryRemindFragment)
                            .subscribe(completableSubscriber { toast("设置成功") })
                }
            }
        }
        requireView().findViewById<FormTextView>(R.id.txtEndTime).singleClick {
            requireActivity().buildBottomDialog(R.layout.dialog_picker_container) { dialog ->
                val startTime = viewModel.profileBean.value?.sedentaryStartTime ?: 0
                // Only the hours after the start time, up to 24:00
                val picker = SinglePicker(requireActivity(), IntArray(24 - startTime) { startTime + it + 1 }.map { "$it:00" })
                // The end list is built from the current start time, so the index maps to an hour
                // only with that same offset. With start 22 there are two items, "23:00" and
                // "24:00", and with no stored end time "23:00" is preselected.
                picker.selectedItem = "${viewModel.profileBean.value?.sedentaryEndTime
                        ?: (startTime + 1)}:00"
                picker.setCycleDisable(true)
                picker.setDividerVisible(false)
                picker.setCanceledOnTouchOutside(false)
                picker.setTextColor(getColor(R.color.rgb00bc71), getColor(R.color.rgb7a7a7a))
                picker.setShadowColor(getColor(R.color.rgbf5fef9))
                picker.setTextSize(18)
                picker.setLineSpaceMultiplier(3.0f)
                picker.setUseWeight(true)
                picker.setOffset(2)
                findViewById<TextView>(R.id.txtDialogTitle).text = "结束时间"
                findViewById<FrameLayout>(R.id.timePickerContainer).addView(picker.contentView, FrameLayout.LayoutParams(-1, -1))
                findViewById<View>(R.id.txtCancel).singleClick { dialog.dismiss() }
                findViewById<View>(R.id.txtEnsure).singleClick {
                    dialog.dismiss()
                    // The index is turned back into an hour by adding startTime + 1. With start
                    // 22, index 1 gives endTime 24.
                    viewModel.setSedentaryTime(endTime = picker.selectedIndex + startTime + 1)
                            .doOnError { toast("设置失败") }
                            .autoDisposableDefault(this@SedentaryRemindFragment)
                            .subscribe(completableSubscriber { toast("设置成功") })
                }
            }
        }
        requireView().findViewById<Switch>(R.id.switchBreakOnSleep).apply {
            setOnClickListener {
                // The sleep switch works like the enable switch: only breakOnSleep is sent, and it
                // carries the switch's new checked state.
                viewModel.setSedentaryTime(
                        breakOnSleep = (it as Switch).isChecked
                )
                        .doOnError { toast("设置失败") }
                        .autoDisposableDefault(this@SedentaryRemindFragment)
                        .subscribe(completableSubscriber { toast("设置成功") })
            }
        }
    }
    override fun initData() {
        // Handing the view model's profileBean to the binding lets the layout read its displayed
        // values from the shared settings object.
        binding.profileBean = viewModel.profileBean
    }
}
