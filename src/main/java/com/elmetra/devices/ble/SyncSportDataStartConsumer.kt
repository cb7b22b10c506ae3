package com.elmetra.devices.ble

import com.elmetra.corelab.rxjava2.disposeSafely

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * Runs on subscribe, so the flag is checked before any sync work starts.
 */
object SyncSportDataStartConsumer : Consumer<Disposable> {
    override fun accept(disposable: Disposable) {
        // A sync already in progress cancels this new subscription
        if (ElmetraBleManager.isSynchronized) disposeSafely(disposable)
        // Set on every subscription, disposed or not; only SyncSportDataResetAction clears it.
        ElmetraBleManager.isSynchronized = true
    }
}
