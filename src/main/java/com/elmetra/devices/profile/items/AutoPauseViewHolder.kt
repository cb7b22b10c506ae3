/*
 * Shows a switch row for auto-pausing during sport. Toggling it sends the new checked state
 * through the view model's Completable, which shows a progress dialog while it runs and a toast on
 * completion or error. Each profileBean emission resets clickability and the switch position.
 */
package com.elmetra.devices.profile.items

import android.widget.Switch
import com.elmetra.corelab.mvvm.BaseActivity
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.corelab.utils.toast
import com.elmetra.corelab.widget.FormTextView

class AutoPauseViewHolder(activity: BaseActivity) : FormTextViewHolder(activity) {
    init {
        (itemView as FormTextView).apply {
            setFormKeyText("运动中自动暂停")
            formValueType = 4
            switchValue.setOnClickListener {
                // CompoundButton toggles itself before invoking the click listener, so isChecked
                // already holds the requested new value.
                val checked = (it as Switch).isChecked
                viewModel.setAutoPauseOnSport(checked)
                    .doOnSubscribe {
                        activity.showProgressDialog()
                    }.doOnError {
                        toast("设置失败")
                    }.doOnComplete {
                        toast("设置成功")
                    }.doFinally {
                        activity.dismissProgressDialog()
                    }
                    .autoDisposableDefault(activity)
                    .subscribe(completableSubscriber())
            }

            viewModel.profileBean.observe(activity) {
                isClickable = it.isConnected
                // The switch is driven by the profile's autoPause value on each emission, not only
                // by the user's tap.
                formChecked = it.autoPause
            }
        }
    }
}
