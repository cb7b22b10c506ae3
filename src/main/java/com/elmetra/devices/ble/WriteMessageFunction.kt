/*
 * Maps a mac string to one Completable that chains profileService.requestMtu into
 * messageService.writeMessage through flatMapCompletable; the same mac goes to both calls, and
 * type and utf8 are fixed per instance.
 */
package com.elmetra.devices.ble

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

internal class WriteMessageFunction(private val type: Int, private val utf8: String) : Function<String, CompletableSource> {
    override fun apply(mac: String): Completable {
        // The write starts only after requestMtu succeeds, and its result goes in as the third
        // argument. If requestMtu fails, nothing is written.
        return ElmetraBleManager.profileService.requestMtu(mac).flatMapCompletable { ElmetraBleManager.messageService.writeMessage(mac, type, it, utf8) }
    }
}
