/*
 * Maps each received string to the Completable from profileService.writeSportBtnLongClickFunc for
 * that string and the func Int captured at construction, with no operators added.
 */
package com.elmetra.devices.ble

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

/**
 * func is fixed per instance and forwarded as is with the received string.
 */
internal class WriteSportBtnLongClickFuncFunction(private val func: Int) : Function<String, CompletableSource> {
    override fun apply(it: String): Completable {
        return ElmetraBleManager.profileService.writeSportBtnLongClickFunc(it, func)
    }
}
