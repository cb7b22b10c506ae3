/*
 * Reads bound info for a mac as an Int and two nullable strings through profileService; stateless
 * object.
 */
package com.elmetra.devices.ble

import io.reactivex.Single
import io.reactivex.functions.Function

private object ReadBoundInfoFunction : Function<String, Single<Triple<Int, String?, String?>>> {
    override fun apply(it: String) = ElmetraBleManager.profileService.readBoundInfo(it)
}
