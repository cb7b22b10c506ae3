// Stand-in for BluetoothKit (com.inuker.bluetooth.library), written from this app's calls.
// Java so that Kotlin callers can pass lambdas and override with platform (nullable or not) types.
// Called on the main thread with a Code.* value.
// onResponse tells whether notifications were enabled; onNotify then gets each notified value.
package com.inuker.bluetooth.library.connect.response;

import java.util.UUID;

public interface BleNotifyResponse {
    void onResponse(int code);

    void onNotify(UUID service, UUID character, byte[] value);
}
