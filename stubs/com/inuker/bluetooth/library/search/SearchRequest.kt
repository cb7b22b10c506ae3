// Stand-in for BluetoothKit (com.inuker.bluetooth.library), written from this app's calls.
// Only LE scans: each searchBluetoothLeDevice(duration, times) adds duration * times ms to the
// scan. Classic (BR/EDR) scans are not offered.
package com.inuker.bluetooth.library.search

class SearchRequest private constructor(val durationMs: Long) {
    class Builder {
        private var durationMs = 0L

        /**
         * Folds the times repeats into one continuous scan of duration * times ms, where
         * BluetoothKit queues times separate LE scan tasks of duration ms each.
         */
        fun searchBluetoothLeDevice(duration: Int, times: Int) = apply { durationMs += duration.toLong() * times }
        fun build() = SearchRequest(durationMs)
    }
}
