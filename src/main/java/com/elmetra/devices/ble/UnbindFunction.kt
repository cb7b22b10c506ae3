/*
 * Forwards each string to profileService.unbind and returns that Completable, which satisfies the
 * CompletableSource return type.
 */
package com.elmetra.devices.ble

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

object UnbindFunction : Function<String, CompletableSource> {
    override fun apply(it: String): Completable = ElmetraBleManager.profileService.unbind(it)
}
