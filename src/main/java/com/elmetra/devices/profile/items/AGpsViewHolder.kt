/*
 * Turns the form row into a white, bottom-spaced AGPS update entry. A click is forwarded to the
 * supplied callback, and each observed profileBean emission refreshes the row's clickability and
 * its last-update text.
 */
package com.elmetra.devices.profile.items

import android.graphics.Color
import android.view.ViewGroup
import com.elmetra.corelab.mvvm.BaseActivity
import com.elmetra.corelab.utils.dp2px
import com.elmetra.corelab.widget.FormTextView

class AGpsViewHolder(
    activity: BaseActivity,
    private val onAgpsCallback: OnAgpsCallback
) : FormTextViewHolder(activity) {
    init {
        (itemView as FormTextView).apply {
            (layoutParams as ViewGroup.MarginLayoutParams).apply {
                bottomMargin = dp2px(10)
            }
            setBackgroundColor(Color.WHITE)
            setFormKeyText("更新AGPS")
            setOnClickListener { onAgpsCallback.onAgpsUpdateClicked() }
            // Clicks are accepted only while the profile reports a connected device, and the label
            // is rebuilt from agpsUpdateTime on every emission.
            viewModel.profileBean.observe(activity) {
                isClickable = it.isConnected
                formValueText = "上次更新 ${it.agpsUpdateTime}"
            }
        }
    }
}
