/*
 * Supplies one drawable and two char sequences for a binding confirmation view.
 */
package com.elmetra.devices.bean

import android.graphics.drawable.Drawable

interface BindToEnsureBean {
    val image: Drawable
    val subTitle: CharSequence
    val ensureHint: CharSequence
}
