/*
 * Settings screen for incoming-call reminders, sharing ProfileViewModel with the host activity.
 * initView wires three controls: the reminder switch requests phone, call-log and contacts
 * permissions, then registers a call-state listener and saves the flag; the delay switch saves its
 * own flag; and the delay-time row opens a 1 to 20 second picker. initData binds the shared
 * profile to the layout and starts a read of the stored delay. Each save is an Rx Completable
 * bound to this fragment's lifecycle that toasts on failure or success.
 */
package com.elmetra.devices.profile.subpage

import android.Manifest
import android.content.Context
import android.os.Build
import android.telephony.PhoneStateListener.LISTEN_CALL_STATE
import android.telephony.TelephonyManager
import android.view.View
import android.widget.FrameLayout
import android.widget.Switch
import androidx.lifecycle.ViewModelStore
import cn.qqtheme.framework.picker.SinglePicker
import com.elmetra.corelab.mvvm.BindingModelFragment
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.utils.buildBottomDialog
import com.elmetra.corelab.utils.checkPermissions
import com.elmetra.corelab.utils.getColor
import com.elmetra.corelab.utils.singleClick
import com.elmetra.corelab.utils.toast
import com.elmetra.devices.R
import com.elmetra.devices.databinding.FragmentCallRemindBinding
import com.elmetra.devices.profile.ProfileViewModel
import com.elmetra.devices.service.NotificationMonitorService
import com.iyao.permission.EasyPerms
import kotlinx.android.synthetic.main.fragment_call_remind.*

class CallRemindFragment : BindingModelFragment<FragmentCallRemindBinding, ProfileViewModel>() {

    // Taking the store from the activity means every fragment of that activity that does the same
    // gets one shared ProfileViewModel, so profile state is common to them.
    override fun getRealViewModelStore(): ViewModelStore = requireActivity().viewModelStore

    override fun getVMClass(): Class<ProfileViewModel> = ProfileViewModel::class.java

    override fun getLayoutId(): Int = R.layout.fragment_call_remind

    override fun initView() {
        offsetStatusBar(titleBar)
        imgLeftArrow.singleClick { requireActivity().onBackPressed() }
        imgAction.apply { visibility = View.GONE }
        txtTitle.text = "来电提醒"
        txtCallRemind.switchValue.setOnClickListener {
            // A click listener runs after the Switch has toggled, so isChecked is the state the
            // user just chose.
            val isChecked = (it as Switch).isChecked
            if (isChecked) {
                // READ_PHONE_NUMBERS is requested only from API 26, given as a string literal
                // rather than a Manifest constant.
                val permissions = if (Build.VERSION.SDK_INT >= 26) {
                    arrayOf(
                        Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG,
                        Manifest.permission.READ_CONTACTS, "android.permission.READ_PHONE_NUMBERS"
                    )
                } else {
                    arrayOf(
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_CALL_LOG,
                        Manifest.permission.READ_CONTACTS
                    )
                }
                // Listener registration and the enable call sit in the callback handed to
                // checkPermissions, so they follow the permission check instead of the click
                // itself.
                checkPermissions(requireActivity(), *permissions) {
                    val telephonyManager =
                        requireActivity().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    // LISTEN_CALL_STATE subscribes the shared listener object from
                    // NotificationMonitorService to call-state changes.
                    telephonyManager.listen(
                        NotificationMonitorService.MyPhoneStateListener,
                        LISTEN_CALL_STATE
                    )
                    setCallAlertEnable(true)
                }
            } else setCallAlertEnable(false)
        }
        txtCallRemindDelay.switchValue.setOnClickListener {
            val isChecked = (it as Switch).isChecked
            // Same flow as setCallAlertEnable: doOnError shows the failure toast, completion shows
            // the success toast, and autoDisposableDefault ties the subscription to this fragment.
            viewModel.setCallRemindDelayEnable(isChecked)
                .doOnError {
                    "设置失败".toast()
                }
                .autoDisposableDefault(this).subscribe(completableSubscriber {
                    "设置成功".toast()
                })
        }
        txtDelayTime.singleClick {
            EasyPerms.with(requireActivity()).builder()
                .permissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG)
                .request(onGranted = {
                    openSinglePicker()
                })
        }
    }

    // Saves the reminder flag; called with true only after permissions are handled, and with false
    // directly when the switch is turned off.
    private fun setCallAlertEnable(isChecked: Boolean) {
        viewModel.setCallRemindEnable(isChecked)
            .doOnError {
                "设置失败".toast()
            }
            .autoDisposableDefault(this).subscribe(completableSubscriber {
                "设置成功".toast()
            })
    }

    override fun initData() {
        // The layout reads switch states from profileBean; the delay read is subscribed with an
        // empty singleSubscriber, so its result is not handled here.
        binding.profileBean = viewModel.profile
        viewModel.readCallRemindDelay()
            .autoDisposableDefault(this).subscribe(singleSubscriber())
    }

    override fun initBinding(binding: FragmentCallRemindBinding) {}

    private fun openSinglePicker() {
        buildBottomDialog(requireActivity(), R.layout.dialog_picker_container) { container, dialog ->
            val seconds: IntArray = IntArray(20)
            for (i in 0 until seconds.size) {
                seconds[i] = i + 1
            }
            val strList: MutableList<String> = ArrayList<String>(seconds.size)
            for (i in 0 until seconds.size) {
                strList.add(seconds[i].toString() + " 秒")
            }
            val picker = SinglePicker<String>(requireActivity(), strList)
            // The preselected text must match a list label exactly; a stored 5 gives "5 秒" at
            // index 4, and a null profile value falls back to 3.
            picker.setSelectedItem("${viewModel.profileBean.value?.callRemindDelayTime ?: 3} 秒")
            picker.setDividerVisible(false)
            picker.setCycleDisable(false)
            picker.setCanceledOnTouchOutside(false)
            picker.setTextColor(getColor(R.color.rgb00bc71), getColor(R.color.rgb7a7a7a))
            picker.setShadowColor(getColor(R.color.rgbf5fef9))
            picker.setTextSize(18)
            picker.setLineSpaceMultiplier(3f)
            picker.setUseWeight(true)
            picker.setOffset(2)
            container.findViewById<FrameLayout>(R.id.timePickerContainer)
                .addView(picker.getContentView(), FrameLayout.LayoutParams(-1, -1))
            // With outside touches ignored on both picker and dialog, only Cancel or Ensure closes
            // it.
            dialog.setCanceledOnTouchOutside(false)
            container.findViewById<View>(R.id.txtCancel).singleClick {
                dialog.dismiss()
            }
            container.findViewById<View>(R.id.txtEnsure).singleClick {
                // The dialog closes before the save is sent, so the result is reported only by
                // toast.
                dialog.dismiss()
                // items start at 1 second, so the index is offset by one
                viewModel.setCallRemindDelayTime(picker.selectedIndex + 1)
                    .doOnError {
                        "设置失败".toast()
                    }.doOnComplete {
                        "设置成功".toast()
                    }.autoDisposableDefault(this@CallRemindFragment)
                    .subscribe(completableSubscriber())
            }
        }
    }

}
