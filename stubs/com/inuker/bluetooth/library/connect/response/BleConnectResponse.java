// Stand-in for BluetoothKit (com.inuker.bluetooth.library), written from this app's calls.
// Java so that Kotlin callers can pass lambdas and override with platform (nullable or not) types.
// Called on the main thread with a Code.* value.
// profile is the connected device's services on success, null on failure.
package com.inuker.bluetooth.library.connect.response;

import com.inuker.bluetooth.library.model.BleGattProfile;

public interface BleConnectResponse {
    void onResponse(int code, BleGattProfile profile);
}
