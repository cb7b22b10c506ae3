/*
 * Maps a feature-support table to true when its entry at key 3 is positive.
 */
package com.elmetra.devices.ble

import android.util.SparseIntArray

import io.reactivex.functions.Function

internal object HeartRateSupportMapper : Function<SparseIntArray, Boolean> {
    override fun apply(it: SparseIntArray): Boolean {
        // A missing key reads as 0 in SparseIntArray, so it yields false.
        return it.get(3) > 0
    }
}
