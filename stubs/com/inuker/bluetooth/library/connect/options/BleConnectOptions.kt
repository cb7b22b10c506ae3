// Stand-in for BluetoothKit (com.inuker.bluetooth.library), written from this app's calls.
// Holds the connect options the app sets. The simulated link connects or fails at once, so the
// retry count and timeouts are kept but do not change what happens.
package com.inuker.bluetooth.library.connect.options

class BleConnectOptions private constructor(
    val connectRetry: Int,
    val connectTimeout: Int,
    val serviceDiscoverTimeout: Int
) {
    class Builder {
        private var connectRetry = 0
        private var connectTimeout = 30000
        private var serviceDiscoverTimeout = 30000

        fun setConnectRetry(retry: Int) = apply { connectRetry = retry }
        fun setConnectTimeout(timeoutMs: Int) = apply { connectTimeout = timeoutMs }
        fun setServiceDiscoverTimeout(timeoutMs: Int) = apply { serviceDiscoverTimeout = timeoutMs }
        fun build() = BleConnectOptions(connectRetry, connectTimeout, serviceDiscoverTimeout)
    }
}
