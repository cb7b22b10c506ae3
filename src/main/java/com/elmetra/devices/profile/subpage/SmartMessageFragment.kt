/*
 * Settings page with four switches (auto, SMS, QQ and WX) that turn message notifications on or
 * off through ProfileViewModel. Every click handler follows the same path. Switching on without
 * notification listener permission opens a permission dialog and puts the switch back off.
 * Otherwise the handler calls the matching view-model setter and reports the result with a toast.
 * The layout gets the profile bean once, in initView, as its initial data.
 */
package com.elmetra.devices.profile.subpage

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.lifecycle.ViewModelStore
import com.elmetra.corelab.mvvm.BindingModelFragment
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.corelab.utils.showOkDialog
import com.elmetra.corelab.utils.singleClick
import com.elmetra.corelab.utils.toast
import com.elmetra.corelab.widget.FormTextView
import com.elmetra.devices.R
import com.elmetra.devices.bean.DeviceProfileBean
import com.elmetra.devices.databinding.FragmentProfileMessageNotifyBinding
import com.elmetra.devices.profile.ProfileViewModel
import com.elmetra.devices.service.NotificationMonitorService

class SmartMessageFragment: BindingModelFragment<FragmentProfileMessageNotifyBinding, ProfileViewModel>() {

    override fun getVMClass() = ProfileViewModel::class.java

    /**
     * Uses the activity's store, so this page shares one ProfileViewModel instance with any other
     * page of that activity that resolves it the same way.
     */
    override fun getRealViewModelStore(): ViewModelStore = requireActivity().viewModelStore

    override fun getLayoutId() = R.layout.fragment_profile_message_notify

    override fun initView() {
        offsetStatusBar(requireView().findViewById<FrameLayout>(R.id.titleBar))
        requireView().findViewById<ImageView>(R.id.imgLeftArrow).singleClick {
            requireActivity().onBackPressed()
        }
        // The shared title bar has an action view, which this page does not use.
        requireView().findViewById<TextView>(R.id.imgAction).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.txtTitle).text = getString(R.string.auto_notification)
        // This binds the bean held at this moment, so later changes to profileBean are not pushed
        // into the binding from here.
        binding.msgBean = viewModel.profileBean.value
        requireView().findViewById<FormTextView>(R.id.txtAutoMsg).switchValue.setOnClickListener {
            // The cast throws if the form view's switchValue is not a Switch.
            it as Switch
            // Only switching on needs the permission; switching off always goes straight to the
            // view model.
            if (it.isChecked && !NotificationMonitorService.checkNotificationListenerPermission()) {
                grantNotificationListenerPermission()
                // Resetting to false keeps the switch from showing on when nothing was sent; after
                // granting permission the user must tap it again.
                it.isChecked = false
                return@setOnClickListener
            }
            // The switch keeps its new state whether the request succeeds or fails; only the toast
            // reports the outcome.
            viewModel.setAutoMsgEnable(it.isChecked)
                .doOnError { toast("设置失败") }
                .autoDisposableDefault(this)
                .subscribe(
                    completableSubscriber {
                        toast("设置成功")
                    }
                )
        }
        // Same permission gate and request flow as the auto switch, for SMS.
        requireView().findViewById<FormTextView>(R.id.txtSmsMsg).switchValue.setOnClickListener {
            it as Switch
            if (it.isChecked && !NotificationMonitorService.checkNotificationListenerPermission()) {
                grantNotificationListenerPermission()
                it.isChecked = false
                return@setOnClickListener
            }
            viewModel.setSmsMsgEnable(it.isChecked)
                .doOnError { toast("设置失败") }
                .autoDisposableDefault(this)
                .subscribe(
                    completableSubscriber {
                        toast("设置成功")
                    }
                )
        }
        // Same permission gate and request flow as the auto switch, for QQ.
        requireView().findViewById<FormTextView>(R.id.txtQQMsg).switchValue.setOnClickListener {
            it as Switch
            if (it.isChecked && !NotificationMonitorService.checkNotificationListenerPermission()) {
                grantNotificationListenerPermission()
                it.isChecked = false
                return@setOnClickListener
            }
            viewModel.setQQMsgEnable(it.isChecked)
                .doOnError { toast("设置失败") }
                .autoDisposableDefault(this)
                .subscribe(
                    completableSubscriber {
                        toast("设置成功")
                    }
                )
        }
        // Same permission gate and request flow as the auto switch, for WX.
        requireView().findViewById<FormTextView>(R.id.txtWXMsg).switchValue.setOnClickListener {
            it as Switch
            if (it.isChecked && !NotificationMonitorService.checkNotificationListenerPermission()) {
                grantNotificationListenerPermission()
                it.isChecked = false
                return@setOnClickListener
            }
            viewModel.setWXMsgEnable(it.isChecked)
                .doOnError { toast("设置失败") }
                .autoDisposableDefault(this)
                .subscribe(
                    completableSubscriber {
                        toast("设置成功")
                    }
                )
        }
    }

    /**
     * Shows the permission dialog; the settings intent starts only when the user presses the OK
     * button.
     */
    private fun grantNotificationListenerPermission() {
        requireActivity().showOkDialog(
            "开启智能消息提醒",
            "智能消息提醒需要读取通知消息权限，请允许【全民健康GO】读取通知消息权限",
            "好的"
        ) {
            startActivity(NotificationMonitorService.getIntent())
        }
    }

    /**
     * Left empty because all setup, including the bound bean, happens in initView.
     */
    override fun initData() {

    }
}
