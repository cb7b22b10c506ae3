// Stand-in for BluetoothKit (com.inuker.bluetooth.library), written from this app's calls.
// Java so that Kotlin callers can pass lambdas and override with platform (nullable or not) types.
// Called on the main thread with a Code.* value.
package com.inuker.bluetooth.library.connect.response;

public interface BleUnnotifyResponse {
    void onResponse(int code);
}
