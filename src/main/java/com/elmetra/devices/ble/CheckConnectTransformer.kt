/*
 * Gates a Flowable on the BLE connection state of one address. If that address is connected, the
 * upstream passes through; otherwise subscribers get a BleDisconnectException.
 */
package com.elmetra.devices.ble

import com.elmetra.devices.exception.BleDisconnectException
import com.inuker.bluetooth.library.BluetoothClient
import com.inuker.bluetooth.library.Constants

import io.reactivex.Flowable
import io.reactivex.FlowableTransformer

import org.reactivestreams.Publisher

internal class CheckConnectTransformer<T>(
    private val address: String?
) : FlowableTransformer<T, T> {
    override fun apply(upstream: Flowable<T>): Publisher<T> {
        // isConnected runs once, when apply is called, not on each subscription; a null address
        // counts as disconnected.
        return Flowable.just(isConnected(address))
            .flatMap { connected: Boolean ->
                if (!connected) {
                    throw BleDisconnectException("设备已断开连接")
                }
                upstream
            }
    }

    private fun isConnected(address: String?): Boolean {
        val bleClient: BluetoothClient = BluetoothManager.bleClient
        return address != null && bleClient.getConnectStatus(address) == Constants.STATUS_DEVICE_CONNECTED
    }

}
