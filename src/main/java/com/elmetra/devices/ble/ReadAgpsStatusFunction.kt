/*
 * Reads AGPS status for a mac as a Boolean and Int pair through profileService; the object holds
 * no state.
 */
package com.elmetra.devices.ble

import io.reactivex.Single
import io.reactivex.functions.Function

private object ReadAgpsStatusFunction : Function<String, Single<Pair<Boolean, Int>>> {
    override fun apply(it: String) = ElmetraBleManager.profileService.readAGPSStatus(it)
}
