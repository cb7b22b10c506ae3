/*
 * Shows a power-save switch row in the profile list and keeps it in step with the device. Turning
 * the switch on asks for confirmation first, while turning it off applies at once. The request
 * goes through the inherited viewModel as a Completable that drives a progress dialog and toasts.
 * Each profile update resets the switch from lowPowerMode and enables clicks only while connected.
 */
package com.elmetra.devices.profile.items

import android.widget.Switch
import androidx.lifecycle.Observer
import com.elmetra.corelab.mvvm.BaseActivity
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.corelab.utils.showConfirmDialog
import com.elmetra.corelab.utils.toast
import com.elmetra.corelab.widget.FormTextView

class PowerSaveModeViewHolder(activity: BaseActivity) : FormTextViewHolder(activity) {
    init {
        val parent =itemView as FormTextView
        parent.setFormKeyText("运动省电模式")
        parent.setFormValueType(4)

        parent.switchValue.setOnClickListener{
            val s = it as Switch
            // The Switch has already toggled before this listener runs, so isChecked is the state
            // the user wants.
            if(s.isChecked){
                showConfirmDialog(activity,
                    "提示",
                    "开启省电模式后，运动中将关闭心率监测。",
                    "取消",
                    "开启",
                    {
                        // Cancelling undoes the toggle the tap already made.
                        s.isChecked = false
                    },
                    {
                        setPowerSaveMode(true,activity,s)
                    })
            }else{
                setPowerSaveMode(false,activity,s)
            }
        }

        // Any later profile update overwrites the switch, including a value set locally after a
        // failure.
        viewModel.profileBean.observe(activity, Observer {
            (itemView as FormTextView).isClickable = it.isConnected
            parent.setFormChecked(it.lowPowerMode)
        })
    }

    /**
     * The progress dialog opens on subscribe and closes in doFinally, after either success or
     * error.
     */
    fun setPowerSaveMode(powerSaveEnable: Boolean, activity: BaseActivity, s: Switch) {
        viewModel.setLowPowerMode(powerSaveEnable)
            .doOnSubscribe { activity.showProgressDialog()  }
            .doOnError {
                toast("设置失败")
                // Flips the switch back, so a failed enable returns it to off and a failed disable
                // to on.
                s.isChecked = !s.isChecked
            }
            .doOnComplete { toast("设置成功")  }
            .doFinally { activity.dismissProgressDialog() }
            .autoDisposableDefault(activity)
            .subscribe(completableSubscriber())
    }
}
