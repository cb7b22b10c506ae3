/*
 * Clears isSynchronized, so SyncSportDataStartConsumer stops disposing the next subscription.
 */
package com.elmetra.devices.ble

import io.reactivex.functions.Action

object SyncSportDataResetAction : Action {
    override fun run() {
        ElmetraBleManager.isSynchronized = false
    }
}
