/*
 * Maps each received string to the Completable that profileService.writeUserInfo returns for that
 * string and the BleUserInfo captured at construction, with no operators added.
 */
package com.elmetra.devices.ble

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

/**
 * Every apply writes the same bleUserInfo instance along with the received string.
 */
internal class WriteUserInfoFunction(private val bleUserInfo: BleUserInfo) : Function<String, CompletableSource> {
    override fun apply(it: String): Completable {
        return ElmetraBleManager.profileService.writeUserInfo(it, bleUserInfo)
    }
}
