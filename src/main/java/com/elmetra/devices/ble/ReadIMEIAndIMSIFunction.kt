/*
 * Passes the given string to the profile service's readIMEIAndIMSI and returns its Single of a
 * string pair unchanged.
 */
package com.elmetra.devices.ble

import io.reactivex.Single
import io.reactivex.functions.Function

object ReadIMEIAndIMSIFunction: Function<String, Single<Pair<String, String>>> {
    override fun apply(it: String): Single<Pair<String, String>> {
        return ElmetraBleManager.profileService.readIMEIAndIMSI(it)
    }
}
