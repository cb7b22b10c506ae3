/*
 * Supplies the fixed watch title, icon, two preparation steps and button label for
 * BindToStartBean; each getter builds its value again on every read, so getDrawable runs on each
 * access.
 */
package com.elmetra.devices.bind.watch

import android.graphics.drawable.Drawable
import com.elmetra.corelab.utils.getDrawable
import com.elmetra.devices.R
import com.elmetra.devices.bean.BindToStartBean

class WatchBindToStartBean : BindToStartBean {
    override val title: CharSequence get() = "GPS运动手表S1"
    override val image: Drawable get() = getDrawable(R.drawable.icon_watch)
    override val stepOne: CharSequence get() = "将手表开机"
    override val stepTwo: CharSequence get() = "将手机蓝牙和网络开启"
    override val buttonText: CharSequence get() = "开始配对"
}
