package com.elmetra.devices.bind.watch

import android.graphics.drawable.Drawable
import com.elmetra.corelab.utils.getDrawable
import com.elmetra.devices.R
import com.elmetra.devices.bean.BindToEnsureBean

/**
 * Supplies the fixed texts and watch image for the pairing confirmation screen.
 */
class WatchBindToEnsureBean : BindToEnsureBean {
    override fun getSubTitle(): CharSequence = "搜索到GPS运动手表S1"
    override fun getImage(): Drawable = getDrawable(R.drawable.icon_watch)
    override fun getEnsureHint(): CharSequence = "请在手表上确定配对"
}
