/*
 * Wraps a BLE scan as an RxJava Single that emits the first found device passing the configured
 * filter. subscribe checks BLE support and bluetooth state, then starts a fresh scan. Each scan
 * result is decoded by the first decoder in parsers that handles it, then checked by match against
 * filterType and filter. The first non-null result succeeds the Single. A stopped or cancelled
 * scan fails it with a not-found error. Disposal stops the search.
 */
package com.elmetra.devices.ble.rxjava2

import android.annotation.SuppressLint
import com.elmetra.corelab.exception.BleException
import com.elmetra.corelab.utils.appContext
import com.elmetra.corelab.utils.logImportant
import com.elmetra.devices.bean.DeviceBean
import com.elmetra.devices.ble.BluetoothManager
import com.elmetra.devices.ble.ElmetraWatchDecoder
import com.elmetra.devices.ble.ProductDecoder
import com.elmetra.devices.ble.SearchResultDecoder
import com.elmetra.devices.exception.BleDeviceNotFoundException
import com.inuker.bluetooth.library.BluetoothClient
import com.inuker.bluetooth.library.search.SearchRequest
import com.inuker.bluetooth.library.search.SearchResult
import com.inuker.bluetooth.library.search.response.SearchResponse
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.disposables.Disposables
import java.util.Comparator
import java.util.TreeSet

/**
 * filter is read as a product id or a mac, depending on filterType. boundDevices is consulted only
 * under FILTER_TYPE.
 */
class SearchSingleOnSubscribe(private val filter: Any = Any(), private val filterType: Int = SearchSingleOnSubscribe.FILTER_FULL, private val boundDevices: List<DeviceBean> = arrayListOf()) : SingleOnSubscribe<DeviceBean> {

    companion object {
        const val FILTER_PRODUCT_ID = 0
        const val FILTER_MAC = 1
        const val FILTER_TYPE = 2
        const val FILTER_FULL = 3
    }

    /**
     * Decoders are tried in list order, so ElmetraWatchDecoder is consulted before a ProductDecoder
     * added in init.
     */
    private val parsers = arrayListOf<SearchResultDecoder>(ElmetraWatchDecoder)
    // strongest signal first
    private val foundDevices = TreeSet<Pair<Int, DeviceBean>>(Comparator { o1, o2 ->
        o2.first - o1.first
    })

    init {
        if (filterType == FILTER_PRODUCT_ID) {
            // The decoder receives filter through toString, while match compares productId with
            // the raw filter value.
            parsers.add(ProductDecoder(filter.toString()))
        }
    }

    @SuppressLint("CheckResult")
    override fun subscribe(emitter: SingleEmitter<DeviceBean>) {
        if (!BluetoothManager.bleClient.isBleSupported) {
            // Single.create delivers an exception thrown here to the subscriber as onError, and no
            // search is started.
            throw BleException("您的手机不支持低功耗蓝牙")
        } else if (!BluetoothManager.bleClient.isBluetoothOpened) {
            // Only a false result aborts. On true, the search starts right away, without checking
            // the bluetooth state again.
            if (!BluetoothManager.bleClient.openBluetooth()) {
                throw BleException("蓝牙未打开")
            }
        }
        val client = BluetoothClient(appContext)
        client.stopSearch()
        //重新开始搜索
        val request = SearchRequest.Builder().searchBluetoothLeDevice(15000, 3).build()
        val searchResponse = object : SearchResponse {
            override fun onSearchStarted() {}

            override fun onDeviceFounded(device: SearchResult) {
                transformDevice(device).match(device.rssi)?.apply {
                    if (!emitter.isDisposed) {
                        emitter.onSuccess(this)
                    }
                }
            }

            // After a success the emitter is already disposed, so this not-found error only
            // reaches a subscriber still waiting.
            override fun onSearchStopped() {
                if (!emitter.isDisposed) {
                    emitter.onError(BleDeviceNotFoundException("未搜索到指定设备"))
                }
            }

            override fun onSearchCanceled() {
                if (!emitter.isDisposed) {
                    emitter.onError(BleDeviceNotFoundException("未搜索到指定设备"))
                }
            }
        }
        if (!emitter.isDisposed) {
            // This is set before search is called, so disposing stops the scan, including the
            // disposal after the first success.
            emitter.setDisposable(Disposables.fromAction { client.stopSearch() })
        }
        client.search(request, searchResponse)
        logImportant(Thread.currentThread().name)
    }

    private fun transformDevice(device: SearchResult): DeviceBean? {
        // Returns null when no decoder handles the result, and match passes that null through.
        return parsers.firstOrNull { it.handle(device) }?.get()
    }

    private fun DeviceBean?.match(rssi: Int): DeviceBean? {
        if (this == null) {
            return null
        }
        // Only the three branches below can return a device. Any other filterType, FILTER_FULL
        // included, yields null for every result, so the Single can only end with the not-found
        // error.
        when (filterType) {
            FILTER_PRODUCT_ID -> {
                if (productId != filter) {
                    return null
                }
            }
            FILTER_MAC -> {
                if (mac != filter) {
                    return null
                }
            }
            FILTER_TYPE -> {
                // The set sorts by descending rssi and treats equal rssi as duplicates. For
                // example, a second device also at -40 is not stored.
                foundDevices.add(rssi to this)
                val boundMatch = boundDevices.firstOrNull {
                    it.productId == this.productId && it.mac != null
                }
                val immediatelyMatch = rssi > -25 && foundDevices.size > 0
                val lastBeforeTimeout = rssi > -35 && foundDevices.size > 1
                val timeoutMatch = foundDevices.size > 1
                if (boundMatch != null || immediatelyMatch || lastBeforeTimeout || timeoutMatch) {
                    // Returns the strongest entry stored so far, which can be a different device
                    // than the one just found.
                    return foundDevices.first().second
                } else {
                    return foundDevices.first().second
                }
            }
            else -> {
                return null
            }
        }
        return this

    }

}
