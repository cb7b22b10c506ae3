/*
 * Hands the given string to the manager's profile service and returns its alarm clock list Single
 * unchanged.
 */
package com.elmetra.devices.ble

import com.elmetra.devices.bean.AlarmClockBean
import io.reactivex.Single
import io.reactivex.functions.Function

object ReadClocksFunction: Function<String, Single<List<AlarmClockBean>>> {
    override fun apply(it: String): Single<List<AlarmClockBean>> {
        return ElmetraBleManager.profileService.readClocks(it)
    }
}
