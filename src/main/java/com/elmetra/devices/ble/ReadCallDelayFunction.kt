/*
 * Reads the call delay for a mac as an Int through profileService; the object holds no state.
 */
package com.elmetra.devices.ble

import io.reactivex.Single
import io.reactivex.functions.Function

private object ReadCallDelayFunction : Function<String, Single<Int>> {
    override fun apply(it: String) = ElmetraBleManager.profileService.readCallDelay(it)
}
