/*
 * Treats a size as landscape when x ≥ y*3/2, using integer division.
 */
package com.elmetra.sports2b.activity.video.live

import android.graphics.Point

fun Point.isLandscapeVideo(): Boolean {
    return x >= y * 3 / 2
}
