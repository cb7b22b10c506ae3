/*
 * Delegates the given string to the profile service's readKmCard and returns its Single of an
 * integer pair.
 */
package com.elmetra.devices.ble

import io.reactivex.Single
import io.reactivex.functions.Function

object ReadKmCardFunction : Function<String, Single<Pair<Int, Int>>> {
    override fun apply(it: String): Single<Pair<Int, Int>> {
        return ElmetraBleManager.profileService.readKmCard(it)
    }
}
