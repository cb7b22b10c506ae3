/*
 * Model for one row of the list. Equality and hashing use only title and value, so two items that
 * differ only in drawables, red dot or click action count as the same item.
 */
package com.elmetra.sports2b.user.home

import android.graphics.drawable.Drawable

class MineHomeItem(
    val title: CharSequence,
    val value: CharSequence,
    val decorationBottom: Drawable? = null,
    val decorationTop: Drawable? =null,
    val startDrawable: Drawable? = null,
    var showRedDot: Boolean? =false,
    val clickRunnable: Runnable
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class match is required, so a subclass instance is never equal to a
        // MineHomeItem.
        if (javaClass != other?.javaClass) return false

        other as MineHomeItem

        if (title != other.title) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + value.hashCode()
        return result
    }
}
