// Stand-in for BluetoothKit (com.inuker.bluetooth.library), written from this app's calls.
// The services of a connected device (service UUID -> its characteristic UUIDs), as the run
// registered them with FakeBleDevices; the app only receives it from connect and does not read it.
package com.inuker.bluetooth.library.model

import java.util.UUID

/**
 * services is a bare map from service UUID to characteristic UUIDs here, where BluetoothKit's
 * BleGattProfile keeps a list of BleGattService objects instead.
 */
class BleGattProfile(val services: Map<UUID, List<UUID>>) {
    override fun toString() = "BleGattProfile(services=$services)"
}
