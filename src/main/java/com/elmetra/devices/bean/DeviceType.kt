/*
 * Lists three device kinds. Each one carries a numeric id, a type name string, a display name and
 * a drawable resource id for its icon.
 */
package com.elmetra.devices.bean

import androidx.annotation.DrawableRes

import com.elmetra.devices.R

enum class DeviceType {
    TYPE_WATCH_S1(182, "COD_WATCH", "GPS运动手表S1", R.drawable.icon_watch),
    TYPE_SCALE_LF(190, "GoFit_SCALE", "GoFit 体脂秤", R.drawable.icon_scale),
    TYPE_SMART_BAND(185, "SMART_BAND", "智能心率手环", R.drawable.icon_band_big);

    val id: Int
    val typeName: String
    val equipName: String
    @DrawableRes
    val drawable: Int

    /**
     * The explicit constructor assigns all four vals, and each enum entry passes them in
     * declaration order.
     */
    constructor(id: Int, typeName: String, equipName: String, @DrawableRes drawable: Int) {
        this.id = id
        this.typeName = typeName
        this.equipName = equipName
        this.drawable = drawable
    }
}
