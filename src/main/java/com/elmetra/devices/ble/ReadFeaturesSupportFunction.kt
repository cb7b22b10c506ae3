/*
 * Delegates the given string to the profile service's readFeaturesSupport and returns its Single
 * of a SparseIntArray unchanged.
 */
package com.elmetra.devices.ble

import android.util.SparseIntArray
import io.reactivex.Single
import io.reactivex.functions.Function

object ReadFeaturesSupportFunction : Function<String, Single<SparseIntArray>> {
    override fun apply(it: String): Single<SparseIntArray> {
        return ElmetraBleManager.profileService.readFeaturesSupport(it)
    }
}
