/*
 * Forwards each string to profileService.readTime and returns its Single<Long> unchanged.
 */
package com.elmetra.devices.ble

import io.reactivex.Single
import io.reactivex.functions.Function

object ReadTimeFunction : Function<String, Single<Long>> {
    override fun apply(it: String): Single<Long> = ElmetraBleManager.profileService.readTime(it)
}
