/*
 * Pairs an emoji name with its bitmap rescaled, without filtering, to a 32 dp square.
 */
package com.elmetra.sports2b.tim.face

import android.graphics.Bitmap

import com.elmetra.corelab.utils.dp2px

class EmojiBean(val name: String, icon: Bitmap) {

    companion object {
        val width = dp2px(32)

        val height = dp2px(32)
    }

    val bigIcon: Bitmap = Bitmap.createScaledBitmap(icon, width, height, false)
}
