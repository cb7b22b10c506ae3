// Stand-in for BluetoothKit (com.inuker.bluetooth.library), written from this app's calls.
// Told of every connection state change of one device, as a Constants.STATUS_DEVICE_* value,
// on the main thread.
package com.inuker.bluetooth.library.connect.listener

abstract class BleConnectStatusListener {
    abstract fun onConnectStatusChanged(mac: String, status: Int)
}
