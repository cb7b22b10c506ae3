/*
 * Maps each received string to the Completable from profileService.writeMessagePush, so one
 * instance always sends the same four flags. For example, an instance built with true, false,
 * false, true passes exactly those values on every apply, whatever string arrives.
 */
package com.elmetra.devices.ble

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

/**
 * The four flags go in the fixed order call, sms, qq, weChart; swapping two of them swaps which
 * pushes are enabled.
 */
internal class WriteMessagePushFunction(private val callEnable: Boolean, private val smsEnable: Boolean, private val qqEnable: Boolean, private val weChartEnable: Boolean) : Function<String, CompletableSource> {
    override fun apply(it: String): Completable {
        return ElmetraBleManager.profileService.writeMessagePush(it, callEnable, smsEnable, qqEnable, weChartEnable)
    }
}
