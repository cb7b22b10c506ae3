/*
 * Extension functions that turn a DeviceBean's type and status into display text, drawables and
 * icon resource ids. The status bands are shared: 3 or below is disconnected, 4 and 5 are
 * connecting, and 6 and above is connected. Types other than watch, band or scale get an empty
 * name and icon 0, and getStatusDrawable returns null for the scale and for unknown types.
 */
package com.elmetra.devices.bean

import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import com.elmetra.corelab.utils.getDrawable
import com.elmetra.devices.R
import com.elmetra.devices.bean.DeviceBean.Companion.TYPE_BAND
import com.elmetra.devices.bean.DeviceBean.Companion.TYPE_SCALE
import com.elmetra.devices.bean.DeviceBean.Companion.TYPE_WATCH

fun DeviceBean.getName():String{
    return when(type){
        TYPE_WATCH-> "运动手表S1"
        TYPE_BAND -> "智能心率手环"
        TYPE_SCALE -> "WIFI体脂秤"
        else -> ""
    }
}

fun DeviceBean.getConnectStatusName(): String {
    return when {
        status <= 3 -> "未连接"
        status < 6 -> "连接中"
        else -> "已连接"
    }
}

fun DeviceBean.isConnected():Boolean = status >= 6

fun DeviceBean.getStatusDrawable(): Drawable? =
    when (type) {
        TYPE_WATCH -> getWatchStatusDrawable(status)
        TYPE_BAND -> getBandStatusDrawable(status)
        else -> null
    }

/**
 * Status 4 or 5 returns the connecting animation already started. Exactly 6 shows the connected
 * icon, and anything above 6 shows the sync icon while the status text still reads connected. The
 * cast requires the resource to be an AnimationDrawable.
 */
private fun getBandStatusDrawable(status: Int): Drawable? = when {
    status <= 3 -> getDrawable(R.drawable.icon_band_disconnected)
    status < 6 -> (getDrawable(R.drawable.animation_band_connecting) as AnimationDrawable).apply {
        start()
    }
    status == 6 -> getDrawable(R.drawable.icon_band_connected)
    else -> getDrawable(R.drawable.icon_device_sync)
}

/**
 * Uses the same thresholds as the band version, with watch artwork.
 */
private fun getWatchStatusDrawable(status: Int): Drawable? = when {
    status <= 3 -> getDrawable(R.drawable.icon_watch_disconnected)
    status < 6 -> (getDrawable(R.drawable.animation_watch_connecting) as AnimationDrawable).apply {
        start()
    }
    status == 6 -> getDrawable(R.drawable.icon_watch_connected)
    else -> getDrawable(R.drawable.icon_device_sync)
}


fun DeviceBean.getIcon():Int{
    return when(type){
        TYPE_WATCH-> R.drawable.icon_watch
        TYPE_BAND -> R.drawable.icon_band_big
        TYPE_SCALE -> R.drawable.icon_scale
        else -> 0
    }
}
