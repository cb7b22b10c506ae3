/*
 * Hands the given string to the profile service's readSedentaryRemind and returns its
 * SedentaryInfo Single unchanged.
 */
package com.elmetra.devices.ble

import io.reactivex.Single
import io.reactivex.functions.Function

object ReadSedentaryRemindFunction : Function<String, Single<SedentaryInfo>> {
    override fun apply(t: String): Single<SedentaryInfo> {
        return ElmetraBleManager.profileService.readSedentaryRemind(t)
    }
}
