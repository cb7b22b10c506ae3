/*
 * Builds a switch row for sleep detection. Its key text is a two-part styled label: a title with a
 * custom line height, then a line of 12 dp grey description. Toggling the switch writes the new
 * state to the device through the view model. If the write fails, the switch is rolled back. The
 * profileBean observer pushes the stored sleepEnable value into the switch and turns taps off
 * while the device is disconnected.
 */
package com.elmetra.devices.profile.items

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.widget.Switch
import androidx.lifecycle.Observer
import com.elmetra.corelab.http.CompletableSchedulersTransformer
import com.elmetra.corelab.mvvm.BaseActivity
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.corelab.text.CustomLineHeightSpan
import com.elmetra.corelab.utils.getColor
import com.elmetra.corelab.utils.toast
import com.elmetra.corelab.widget.FormTextView
import com.elmetra.devices.R
import com.elmetra.devices.bean.DeviceProfileBean

class SleepViewHolder(
    activity: BaseActivity
) : FormTextViewHolder(activity) {

    init {
        itemView.setBackgroundResource(R.drawable.divider_inset_lr)

        (itemView as FormTextView).apply {
            setFormValueType(4)

            switchValue.setOnClickListener {
                val button = it as Switch

                // The Switch has already toggled when the click listener runs, so isChecked is the
                // state the user asked for.
                val isChecked = button.isChecked
                viewModel.writeSleepEnable(isChecked)
                    .doOnComplete {
                        toast("设置成功")
                    }.doOnError {
                        toast("设置失败")
                        // Restoring the opposite value undoes the user's toggle, so the switch
                        // again matches the device setting that failed to change.
                        button.isChecked = !isChecked
                    }.compose(CompletableSchedulersTransformer())
                    .autoDisposableDefault(activity)
                    .subscribe(completableSubscriber())
            }

            val spnBean = SpannableStringBuilder().apply {
                val spn1 = SpannableStringBuilder().apply {
                    append("睡眠检测")

                    setSpan(
                        CustomLineHeightSpan(
                            26f,
                            true,
                            48
                        ),
                        0,
                        length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

                // Copying into an immutable SpannedString fixes the title and its span before more
                // text is appended to the outer builder.
                append(SpannedString(spn1))

                // The line break puts the description on its own line under the title.
                appendln()

                val spn3 = SpannableStringBuilder().apply {
                    append("开启后，将智能判断您的深睡、浅睡、清醒时长。您可在我的-睡眠查看详细数据。")

                    setSpan(
                        ForegroundColorSpan(
                            getColor(R.color.rgbababab)
                        ),
                        0,
                        length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    // With the dip flag true the size is 12 dp, for example 36 px on a screen of
                    // density 3.
                    setSpan(
                        AbsoluteSizeSpan(
                            12,
                            true
                        ),
                        0,
                        length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

                append(SpannedString(spn3))
            }

            setFormKeyText(SpannedString(spnBean))
        }


        viewModel.profileBean.observe(activity, Observer<DeviceProfileBean> {
            itemView.isClickable = it.isConnected

            val parent = itemView as FormTextView
            // setFormChecked runs only on a real difference. This avoids re-setting the switch on
            // every emission, such as when a rollback or the user's tap already left it matching
            // the stored value.
            if (it.sleepEnable != parent.switchValue.isChecked) {
                parent.setFormChecked(
                    it.sleepEnable
                )
            }
        })
    }
}
