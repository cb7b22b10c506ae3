/*
 * Adapts profileService.writeDial to an RxJava Function, so a String stream can flatMapCompletable
 * into a dial write for a fixed index.
 */
package com.elmetra.devices.ble

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

/**
 * index is fixed per instance; each apply passes the received string first.
 */
internal class WriteDialFunction(private val index: Int) : Function<String, CompletableSource> {
    override fun apply(it: String): Completable {
        return ElmetraBleManager.profileService.writeDial(it, index)
    }
}
