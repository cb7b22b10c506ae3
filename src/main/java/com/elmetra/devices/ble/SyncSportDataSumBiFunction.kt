/*
 * Adds two Int results; a sum past Int.MAX_VALUE wraps to negative.
 */
package com.elmetra.devices.ble

import io.reactivex.functions.BiFunction

object SyncSportDataSumBiFunction : BiFunction<Int, Int, Int> {
    override fun apply(t1: Int, t2: Int): Int = t1 + t2
}
