/*
 * Delegates the given string to the profile service's readMessagePush and returns its Single of a
 * boolean array.
 */
package com.elmetra.devices.ble

import io.reactivex.Single
import io.reactivex.functions.Function

object ReadMessagePushFunction: Function<String, Single<BooleanArray>> {
    override fun apply(t: String): Single<BooleanArray> {
        return ElmetraBleManager.profileService.readMessagePush(t)
    }
}
