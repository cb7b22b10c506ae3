/*
 * Forwards each string to profileService.readUserInfo and returns its Single<BleUserInfo>
 * unchanged.
 */
package com.elmetra.devices.ble

import io.reactivex.Single
import io.reactivex.functions.Function

object ReadUserInfoFunction : Function<String, Single<BleUserInfo>> {
    override fun apply(it: String): Single<BleUserInfo> = ElmetraBleManager.profileService.readUserInfo(it)
}
