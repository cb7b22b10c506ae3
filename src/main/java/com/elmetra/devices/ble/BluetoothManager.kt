/*
 * Shares one BluetoothClient, built from the app context on first use, and one Handler on a
 * background thread named timer that starts when the object loads.
 */
package com.elmetra.devices.ble

import android.os.Handler
import android.os.HandlerThread
import com.elmetra.corelab.utils.ContextProvider
import com.inuker.bluetooth.library.BluetoothClient

object BluetoothManager {
    val bleClient by lazy { BluetoothClient(ContextProvider.getContext()) }
    val timerHandler: Handler

    init {
        val handlerThread = HandlerThread("timer")
        handlerThread.start()
        timerHandler = Handler(handlerThread.looper)
    }
}
