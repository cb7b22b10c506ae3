// Stand-in for BluetoothKit (com.inuker.bluetooth.library), written from this app's calls.
// Result codes and the connection states that BluetoothClient.getConnectStatus and
// BleConnectStatusListener report (0 disconnected, 1 connecting, 2 connected, 3 disconnecting,
// the values BleAdapterServiceImpl.transConnectStatus maps). The stand-in never reports the
// "service ready" state.
package com.inuker.bluetooth.library

object Constants {
    const val REQUEST_SUCCESS = Code.REQUEST_SUCCESS
    const val REQUEST_FAILED = Code.REQUEST_FAILED

    const val STATUS_DEVICE_DISCONNECTED = 0
    const val STATUS_DEVICE_CONNECTING = 1
    const val STATUS_DEVICE_CONNECTED = 2
    const val STATUS_DEVICE_DISCONNECTING = 3
}
