/*
 * Declares what a record list item shows for one RecordBean. The running and riding beans override
 * recordBean in their constructors and compute each text and drawable from it.
 */
package com.elmetra.record.other.list.bean

import android.graphics.drawable.Drawable

abstract class RecordBindToItemBean(open val recordBean: RecordBean) {
    abstract val routeId :String?
    abstract val iconUrl :String?
    abstract val formatTopText :CharSequence
    abstract val itemIcon : Drawable?
    abstract val formatTitle :CharSequence
    abstract val bottomLeftLabel :CharSequence?
    abstract val bottomLeftDrawable :Drawable?
    abstract val bottomCenterLabel :CharSequence?
    abstract val bottomCenterDrawable :Drawable?
    abstract val bottomRightLabel :CharSequence?
    abstract val bottomRightDrawable :Drawable?
    abstract val flagIcon : Drawable?
    abstract val titleRightLabel: CharSequence?
}
