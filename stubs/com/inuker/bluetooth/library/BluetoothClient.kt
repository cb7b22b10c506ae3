// Stand-in for BluetoothKit (com.inuker.bluetooth.library), written from this app's calls.
// A BLE client over the simulated radio in FakeBleDevices (shared by every client instance): it
// scans the registered devices, connects to them, writes to them (each write recorded), enables
// notifications and passes on the bytes the run made a device send. Results arrive on the main
// thread. Not done: GATT reads, real Bluetooth hardware, retries and timeouts (connect options are
// accepted but a connect succeeds or fails at once); clearRequest and refreshCache have nothing
// to clear, as every request is answered at once and there is no GATT cache.
package com.inuker.bluetooth.library

import android.content.Context
import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener
import com.inuker.bluetooth.library.connect.options.BleConnectOptions
import com.inuker.bluetooth.library.connect.response.BleConnectResponse
import com.inuker.bluetooth.library.connect.response.BleMtuResponse
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse
import com.inuker.bluetooth.library.connect.response.BleUnnotifyResponse
import com.inuker.bluetooth.library.connect.response.BleWriteResponse
import com.inuker.bluetooth.library.model.BleGattProfile
import com.inuker.bluetooth.library.search.SearchRequest
import com.inuker.bluetooth.library.search.response.SearchResponse
import java.util.UUID

class BluetoothClient(context: Context) {

    private val radio = FakeBleDevices

    // The scan this client runs: its token (to drop its pending callbacks) and its response.
    private var searchToken: Any? = null
    private var searchResponse: SearchResponse? = null

    val isBleSupported: Boolean
        get() = radio.bleSupported

    val isBluetoothOpened: Boolean
        get() = radio.bluetoothOpened

    /** Switches Bluetooth on (state listeners hear of it); false if BLE is not supported. */
    fun openBluetooth(): Boolean {
        if (!radio.bleSupported) return false
        radio.setBluetoothOpened(true)
        return true
    }

    fun registerBluetoothStateListener(listener: BluetoothStateListener) = radio.addStateListener(listener)

    fun unregisterBluetoothStateListener(listener: BluetoothStateListener) = radio.removeStateListener(listener)

    fun registerConnectStatusListener(mac: String, listener: BleConnectStatusListener) = radio.addStatusListener(mac, listener)

    /** A null listener removes nothing. */
    fun unregisterConnectStatusListener(mac: String, listener: BleConnectStatusListener?) {
        if (listener != null) radio.removeStatusListener(mac, listener)
    }

    /** One of Constants.STATUS_DEVICE_*; disconnected for unknown devices. */
    fun getConnectStatus(mac: String): Int = radio.statusOf(mac)

    /**
     * Connects to a registered device while Bluetooth is on (status listeners see connecting, then
     * connected) and answers with its services; otherwise answers REQUEST_FAILED.
     */
    fun connect(mac: String, options: BleConnectOptions, response: BleConnectResponse) {
        val device = radio.device(mac)
        if (device == null || !radio.bluetoothOpened) {
            radio.post { response.onResponse(Code.REQUEST_FAILED, null) }
            return
        }
        if (radio.statusOf(mac) != Constants.STATUS_DEVICE_CONNECTED) {
            radio.setConnectStatus(mac, Constants.STATUS_DEVICE_CONNECTING)
            radio.setConnectStatus(mac, Constants.STATUS_DEVICE_CONNECTED)
        }
        val profile = BleGattProfile(device.services)
        radio.post { response.onResponse(Code.REQUEST_SUCCESS, profile) }
    }

    /** Drops the connection; its notification listeners go with it. */
    fun disconnect(mac: String) = radio.setConnectStatus(mac, Constants.STATUS_DEVICE_DISCONNECTED)

    fun refreshCache(mac: String) {}

    fun clearRequest(mac: String, type: Int) {}

    /** Agrees the smaller of mtu and the device's maxMtu; fails unless connected. */
    fun requestMtu(mac: String, mtu: Int, response: BleMtuResponse) {
        val device = radio.device(mac)
        if (device == null || radio.statusOf(mac) != Constants.STATUS_DEVICE_CONNECTED) {
            radio.post { response.onResponse(Code.REQUEST_FAILED, null) }
        } else {
            val agreed = minOf(mtu, device.maxMtu)
            radio.post { response.onResponse(Code.REQUEST_SUCCESS, agreed) }
        }
    }

    fun notify(mac: String, service: UUID, character: UUID, response: BleNotifyResponse) =
        radio.enableNotify(mac, service, character, response)

    /** Removes that one notify listener from the characteristic. */
    fun unnotify(mac: String, service: UUID, character: UUID, notifyResponse: BleNotifyResponse, response: BleUnnotifyResponse) =
        radio.disableNotify(mac, service, character, notifyResponse) { code -> response.onResponse(code) }

    fun write(mac: String, service: UUID, character: UUID, value: ByteArray, response: BleWriteResponse) =
        radio.write(mac, service, character, value, true, response)

    /** timeout is accepted for the caller's sake; the simulated write finishes at once. */
    fun writeNoRsp(mac: String, service: UUID, character: UUID, timeout: Long, value: ByteArray, response: BleWriteResponse) =
        radio.write(mac, service, character, value, false, response)

    /**
     * Scans for the request's total time: onSearchStarted, then onDeviceFounded for each device
     * registered at that moment, then onSearchStopped when the time is up. A scan already running
     * on this client is canceled first. With Bluetooth off the scan stops at once.
     */
    fun search(request: SearchRequest, response: SearchResponse) {
        stopSearch()
        val token = Any()
        synchronized(this) {
            searchToken = token
            searchResponse = response
        }
        if (!radio.bluetoothOpened) {
            radio.postAt(token, 0) { finishSearch(token)?.onSearchStopped() }
            return
        }
        radio.postAt(token, 0) {
            response.onSearchStarted()
            radio.devicesInRange().forEach { result -> radio.postAt(token, 0) { response.onDeviceFounded(result) } }
            radio.postAt(token, request.durationMs) { finishSearch(token)?.onSearchStopped() }
        }
    }

    /** Cancels this client's scan, if one runs: its pending callbacks are dropped and onSearchCanceled follows. */
    fun stopSearch() {
        val token = synchronized(this) { searchToken } ?: return
        radio.mainHandler().removeCallbacksAndMessages(token)
        val response = finishSearch(token) ?: return
        radio.post { response.onSearchCanceled() }
    }

    private fun finishSearch(token: Any): SearchResponse? = synchronized(this) {
        if (searchToken !== token) return null
        val response = searchResponse
        searchToken = null
        searchResponse = null
        response
    }
}
