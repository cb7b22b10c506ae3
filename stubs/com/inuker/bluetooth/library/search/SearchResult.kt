// Stand-in for BluetoothKit (com.inuker.bluetooth.library), written from this app's calls.
// One device seen by a scan: its address, advertised name, signal strength and the raw
// advertising bytes (scanRecord), all as the run registered them with FakeBleDevices.
package com.inuker.bluetooth.library.search

class SearchResult(val address: String, val name: String?, val rssi: Int, val scanRecord: ByteArray?) {
    override fun toString() = "SearchResult(address=$address, name=$name, rssi=$rssi, scanRecord=${scanRecord?.contentToString()})"
}
