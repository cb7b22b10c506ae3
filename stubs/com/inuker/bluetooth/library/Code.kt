// Stand-in for BluetoothKit (com.inuker.bluetooth.library), written from this app's calls.
// Result codes handed to the response callbacks. Only success and a generic failure exist here.
package com.inuker.bluetooth.library

object Code {
    const val REQUEST_SUCCESS = 0
    const val REQUEST_FAILED = -1
}
