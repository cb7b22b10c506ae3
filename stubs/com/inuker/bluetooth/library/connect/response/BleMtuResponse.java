// Stand-in for BluetoothKit (com.inuker.bluetooth.library), written from this app's calls.
// Java so that Kotlin callers can pass lambdas and override with platform (nullable or not) types.
// Called on the main thread with a Code.* value.
// mtu is the agreed MTU on success, null on failure.
package com.inuker.bluetooth.library.connect.response;

public interface BleMtuResponse {
    void onResponse(int code, Integer mtu);
}
