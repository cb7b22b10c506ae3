/*
 * Builds the heart rate row, with a two-line key label and a switch that writes the enable flag
 * through the view model. A tap sends the new switch state and shows a toast when the write
 * completes. On an error it shows a toast and flips the switch back. The profile observer keeps
 * the switch and the row's clickability in step with the shared bean.
 */
package com.elmetra.devices.profile.items

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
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

class HeartRateViewHolder(activity: BaseActivity) : FormTextViewHolder(activity) {

    init {
        itemView.setBackgroundResource(R.drawable.divider_inset_lr)
        (itemView as FormTextView).apply {
            setFormValueType(4)
            switchValue.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val view = v as Switch
                    // The Switch has already toggled by the time the click listener runs, so
                    // isChecked is the requested new state.
                    val value = view.isChecked
                    // The transformer moves the write onto its schedulers, and the subscription is
                    // disposed with the activity's lifecycle, so a pending write does not outlive
                    // the screen.
                    viewModel.writeHeartRateEnable(value)
                            .doOnComplete {
                                toast("设置成功")
                            }
                            .doOnError {
                                toast("设置失败")
                                // Puts the switch back to its state before the tap, because the
                                // write failed.
                                view.isChecked = !value
                            }
                            .compose(CompletableSchedulersTransformer())
                            .autoDisposableDefault(activity)
                            .subscribe(completableSubscriber())
                }

            })
            // The first line is the title with a custom line height span. The second line is the
            // description in a gray color at 12 dp. Each part is frozen into a SpannedString
            // before it is joined.
            val spannableStringBuilder = SpannableStringBuilder().apply {
                appendln(SpannedString(SpannableStringBuilder().apply {
                    append("心率检测")
                    setSpan(CustomLineHeightSpan(26f, true, 48), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }))
                append(SpannedString(SpannableStringBuilder().apply {
                    append("开启后，将每5分钟检测一次您的心率。您可在我的-心率查看详细数据。")
                    setSpan(ForegroundColorSpan(getColor(R.color.rgbababab)), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    setSpan(AbsoluteSizeSpan(12, true), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }))
            }
            setFormKeyText(SpannedString(spannableStringBuilder))
        }
        viewModel.profileBean.observe(activity, object : Observer<DeviceProfileBean> {
            override fun onChanged(t: DeviceProfileBean) {
                itemView.isClickable = t.isConnected
                // The switch is changed only when it differs from the bean. This skips a redundant
                // update when the profile echoes the value a tap just wrote.
                if (t.heartRateEnable != (itemView as FormTextView).switchValue.isChecked) {
                    (itemView as FormTextView).setFormChecked(t.heartRateEnable)
                }
            }
        })
    }

}
