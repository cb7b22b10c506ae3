/*
 * Supplies one drawable and four char sequences: a title, two steps and button text.
 */
package com.elmetra.devices.bean

import android.graphics.drawable.Drawable

interface BindToStartBean {
    val image: Drawable
    val title: CharSequence
    val stepOne: CharSequence
    val stepTwo: CharSequence
    val buttonText: CharSequence
}
