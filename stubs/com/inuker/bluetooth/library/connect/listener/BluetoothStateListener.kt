// Stand-in for BluetoothKit (com.inuker.bluetooth.library), written from this app's calls.
// Told when the (simulated) Bluetooth adapter is switched on or off, on the main thread.
package com.inuker.bluetooth.library.connect.listener

abstract class BluetoothStateListener {
    abstract fun onBluetoothStateChanged(openOrClosed: Boolean)
}
