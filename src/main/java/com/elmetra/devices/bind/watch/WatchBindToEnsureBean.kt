/*
 * Supplies the fixed Chinese texts and the watch drawable that a BindToEnsureBean consumer shows;
 * each getter rebuilds its value on every read.
 */
package com.elmetra.devices.bind.watch

import android.graphics.drawable.Drawable
import com.elmetra.corelab.utils.getDrawable
import com.elmetra.devices.R
import com.elmetra.devices.bean.BindToEnsureBean

class WatchBindToEnsureBean : BindToEnsureBean {
    override val subTitle: CharSequence get() = "搜索到GPS运动手表S1"
    override val image: Drawable get() = getDrawable(R.drawable.icon_watch)
    override val ensureHint: CharSequence get() = "请在手表上确定配对"
}
