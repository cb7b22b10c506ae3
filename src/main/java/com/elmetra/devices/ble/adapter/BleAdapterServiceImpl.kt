/*
 * Implements BleAdapterService on top of a BluetoothClient. transConnectStatus turns the client's
 * raw connection codes into the interface's status constants. The observe methods wrap client
 * listeners in Flowables with LATEST backpressure: each emits the current state first, then later
 * changes, and unregisters its listener when the subscriber cancels. search and connect both start
 * only after waitForBleEnable completes, which asks the client to turn Bluetooth on if it is off.
 * connect issues the request through BluetoothManager.bleClient rather than the injected client.
 */
package com.elmetra.devices.ble.adapter

import com.elmetra.corelab.exception.BleException
import com.elmetra.corelab.http.BLE
import com.elmetra.corelab.rxjava2.onCompleteSafely
import com.elmetra.corelab.rxjava2.setDisposableSafely
import com.elmetra.devices.ble.BluetoothManager
import com.elmetra.devices.bean.DeviceBean
import com.elmetra.devices.ble.rxjava2.SearchSingleOnSubscribe
import com.inuker.bluetooth.library.BluetoothClient
import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener
import com.inuker.bluetooth.library.connect.options.BleConnectOptions
import com.inuker.bluetooth.library.Code
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.Single
import io.reactivex.disposables.Disposables

/**
 * Bluetooth adapter interface implement.
 */

internal class BleAdapterServiceImpl(private val bleClient: BluetoothClient) : BleAdapterService {

    /**
     * Clears this MAC's queued client requests for two request types, then calls
     * unregisterConnectStatusListener with a null listener.
     */
    override fun clearRequests(mac: String) {
        bleClient.clearRequest(mac, 4)
        bleClient.clearRequest(mac, 2)
        bleClient.unregisterConnectStatusListener(mac, null)
    }

    override fun observeBleAdapterStatus(): Flowable<Boolean>{
        return Flowable.create<Boolean>({ emitter: FlowableEmitter<Boolean> ->
            val listener = object : BluetoothStateListener() {
                override fun onBluetoothStateChanged(openOrClosed: Boolean) {
                    if (!emitter.isCancelled) {
                        emitter.onNext(openOrClosed)
                    }
                }
            }
            // The listener is registered, and its removal tied to disposal, before the current
            // state is emitted, so a change that happens in between is still delivered.
            if (!emitter.isCancelled) {
                bleClient.registerBluetoothStateListener(listener)
                emitter.setDisposable(Disposables.fromAction { bleClient.unregisterBluetoothStateListener(listener) })
            }
            if (!emitter.isCancelled) {
                // Seeds the stream with the adapter's present state, so subscribers do not have to
                // wait for a toggle.
                emitter.onNext(isBleAdapterOpen())
            }
        }, BackpressureStrategy.LATEST)
    }

    override fun observeConnectStatus(mac: String): Flowable<Int> {
        return Flowable.create<Int>({ emitter: FlowableEmitter<Int> ->
                val listener = object : BleConnectStatusListener() {
                    override fun onConnectStatusChanged(mac: String, status: Int) {
                        val integer = transConnectStatus(status)
                        if (!emitter.isCancelled) {
                            emitter.onNext(integer)
                        }
                    }
                }
                // The removal action is built before registering, so it can be attached to the
                // emitter whether or not the subscriber has already cancelled.
                val disposable = Disposables.fromAction { bleClient.unregisterConnectStatusListener(mac, listener) }
                if (!emitter.isCancelled) {
                    emitter.setDisposable(disposable)
                }
                // Emits the current translated status first; for example, a raw client status of 2
                // arrives as STATUS_DEVICE_CONNECTED (6).
                val integer = getConnectStatus(mac)
                if (!emitter.isCancelled) {
                    emitter.onNext(integer)
                }
                bleClient.registerConnectStatusListener(mac, listener)
                // If cancellation came before setDisposable ran, no disposal action will remove
                // this listener, so it is unregistered here directly.
                if (emitter.isCancelled) {
                    bleClient.unregisterConnectStatusListener(mac, listener)
                } },
                BackpressureStrategy.LATEST)
    }

    override fun isBleAdapterOpen(): Boolean {
        return bleClient.isBluetoothOpened
    }

    override fun openBle() {
        bleClient.openBluetooth()
    }

    override fun getConnectStatus(mac: String): Int {
        return transConnectStatus(bleClient.getConnectStatus(mac))
    }

    override fun isConnect(mac: String): Boolean {
        // Only an exact STATUS_DEVICE_CONNECTED (6) returns true; SERVICE_READY (7) returns false
        // here, unlike the companion's isConnected.
        return getConnectStatus(mac) == BleAdapterService.STATUS_DEVICE_CONNECTED
    }

    override fun search(filter: Any, filterType: Int, boundDevices: List<DeviceBean>): Single<DeviceBean> {
        // delaySubscription holds off subscribing to the search until Bluetooth is enabled.
        return Single.create(SearchSingleOnSubscribe(filter, filterType, boundDevices)).delaySubscription(waitForBleEnable())
    }

    override fun connect(mac: String): Completable {
        // Any status at or above CONNECTED, for example SERVICE_READY (7), completes at once
        // without issuing a new connection request.
        return if (getConnectStatus(mac) >= BleAdapterService.STATUS_DEVICE_CONNECTED) {
            Completable.complete()
        } else waitForBleEnable().andThen(Completable.create { emitter ->
                val options = BleConnectOptions.Builder()
                        .setConnectRetry(2)
                        .setConnectTimeout(15 * 1000)
                        .setServiceDiscoverTimeout(10 * 1000).build()
                // The connect call allows 2 retries, a 15000 ms connect timeout and a 10000 ms
                // service-discovery timeout. Any result code other than REQUEST_SUCCESS fails with
                // BleException, and nothing is signalled if the subscriber has already disposed.
                BluetoothManager.bleClient.connect(mac, options) { code, _ ->
                    if (!emitter.isDisposed) {
                        if (code == Code.REQUEST_SUCCESS) {
                            emitter.onComplete()
                        } else {
                            emitter.onError(BleException("蓝牙连接失败"))
                        }
                    }
                }
            }.subscribeOn(BLE))

    }

    override fun disconnect(mac: String) {
        bleClient.disconnect(mac)
    }

    override fun cleanCache(mac: String) {
        bleClient.refreshCache(mac)
    }

    private fun waitForBleEnable(): Completable {
        return Completable.create({ emitter ->
            if (bleClient.isBluetoothOpened) {
                emitter.onCompleteSafely()
            } else {
                val response = object : BluetoothStateListener() {
                    override fun onBluetoothStateChanged(openOrClosed: Boolean) {
                        // Only a change to "on" completes; "off" notifications are ignored, so
                        // this keeps waiting until Bluetooth is enabled or the subscriber
                        // disposes.
                        if (openOrClosed) {
                            emitter.onCompleteSafely()
                        }
                    }
                }
                // The unregister action is attached before the listener is registered, so the
                // listener is removed on completion or cancellation.
                emitter.setDisposableSafely(Disposables.fromAction { bleClient.unregisterBluetoothStateListener(response) })
                bleClient.registerBluetoothStateListener(response)
                // Asks to enable Bluetooth only after the listener is in place, so the resulting
                // state change is not missed.
                bleClient.openBluetooth()
            }
        }).subscribeOn(BLE)
    }

    /**
     * @param bleCoreStatus [STATUS_CONNECTED, STATUS_CONNECTING, STATUS_DISCONNECTED, STATUS_DISCONNECTING]
     */
    private fun transConnectStatus(bleCoreStatus: Int): Int {
        // Maps raw client codes 0–3 to DISCONNECTED, CONNECTING, CONNECTED and DISCONNECTING, and
        // 19 to SERVICE_READY (7). Any other raw code, for example 5, becomes UNKNOWN (-1).
        return when (bleCoreStatus) {
            0 -> BleAdapterService.STATUS_DEVICE_DISCONNECTED
            1 -> BleAdapterService.STATUS_DEVICE_CONNECTING
            2 -> BleAdapterService.STATUS_DEVICE_CONNECTED
            3 -> BleAdapterService.STATUS_DEVICE_DISCONNECTING
            19 -> BleAdapterService.STATUS_DEVICE_SERVICE_READY
            else -> BleAdapterService.STATUS_DEVICE_UNKNOWN
        }
    }

}
