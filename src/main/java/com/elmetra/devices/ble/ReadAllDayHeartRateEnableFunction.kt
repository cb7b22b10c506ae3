/*
 * Reads the all-day heart rate enable flag for a mac as a Boolean through profileService;
 * stateless object.
 */
package com.elmetra.devices.ble

import io.reactivex.Single
import io.reactivex.functions.Function

private object ReadAllDayHeartRateEnableFunction : Function<String, Single<Boolean>> {
    override fun apply(it: String) = ElmetraBleManager.profileService.readAllDayHeartRateEnable(it)
}
