package com.elmetra.devices.bind.watch

import android.graphics.drawable.Drawable
import com.elmetra.corelab.utils.getDrawable
import com.elmetra.devices.R
import com.elmetra.devices.bean.BindToStartBean

/**
 * Supplies the start-pairing screen texts; steps one and two must be done before pairing begins.
 */
class WatchBindToStartBean : BindToStartBean {
    override fun getTitle(): CharSequence = "GPS运动手表S1"
    override fun getImage(): Drawable = getDrawable(R.drawable.icon_watch)
    override fun getStepOne(): CharSequence = "将手表开机"
    override fun getStepTwo(): CharSequence = "将手机蓝牙和网络开启"
    override fun getButtonText(): CharSequence = "开始配对"
}
