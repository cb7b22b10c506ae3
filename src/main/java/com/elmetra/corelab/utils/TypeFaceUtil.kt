/*
 * Loads a font from app assets on first use and caches it in numTypeface, so later calls return
 * the same Typeface instance.
 */
package com.elmetra.corelab.utils

import android.graphics.Typeface

object TypeFaceUtil {
    private var numTypeface: Typeface? = null

    fun getNumTypeFace(): Typeface {
        var tf = numTypeface
        if (tf == null) {
            val assetManager = appContext.getAssets()
            tf =
                Typeface.createFromAsset(assetManager, "font/BrandonGrotesqueForElmetra-BlackItalic.otf")
            numTypeface = tf
        }
        return tf!!
    }
}
