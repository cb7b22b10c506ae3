// Stand-in for BluetoothKit (com.inuker.bluetooth.library), written from this app's calls.
// Scan callbacks, on the main thread: started, one call per device found, then either stopped
// (the scan ran its full time) or canceled (stopSearch).
package com.inuker.bluetooth.library.search.response

import com.inuker.bluetooth.library.search.SearchResult

interface SearchResponse {
    fun onSearchStarted()
    fun onDeviceFounded(device: SearchResult)
    fun onSearchStopped()
    fun onSearchCanceled()
}
