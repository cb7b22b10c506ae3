/*
 * Defines the contract for a Bluetooth LE adapter, keyed by MAC address: searching for devices,
 * connecting and disconnecting, and watching connection and adapter on/off state. Status values
 * are the Int constants in the companion object, and its helpers classify and label them. Search
 * returns a Single, connect returns a Completable, and state observations return Flowables.
 * observeAllDeviceConnectStatus has a default body that only errors with BleException, so an
 * implementation must override it for it to emit anything.
 */
package com.elmetra.devices.ble.adapter

import com.elmetra.corelab.exception.BleException
import com.elmetra.devices.bean.DeviceBean
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * Bluetooth adapter interface.
 */

interface BleAdapterService {

    companion object {
        const val STATUS_DEVICE_UNKNOWN = -1
        const val STATUS_BLE_ON = 1
        const val STATUS_BLE_OFF = 2
        const val STATUS_DEVICE_DISCONNECTED = 3 //disconnected
        const val STATUS_DEVICE_DISCONNECTING = 4
        const val STATUS_DEVICE_CONNECTING = 5
        const val STATUS_DEVICE_CONNECTED = 6
        const val STATUS_DEVICE_SERVICE_READY = 7
        const val STATUS_DEVICE_SYNC_PROFILE = 8
        const val STATUS_DEVICE_SYNC_SPORT = 9
        const val STATUS_DEVICE_OTA = 16
        const val STATUS_DEVICE_REALTIME = 17
        /**
         * A status counts as connected when it is STATUS_DEVICE_CONNECTED (6) or higher.
         * SERVICE_READY (7), both SYNC codes, OTA (16) and REALTIME (17) all pass, while UNKNOWN
         * (-1), BLE_ON (1) and BLE_OFF (2) do not.
         */
        fun isConnected(status: Int) = status >= STATUS_DEVICE_CONNECTED

        /**
         * Returns a display label per status. CONNECTED and SERVICE_READY share one label, as do
         * the two SYNC codes. Every unlisted code, including UNKNOWN, BLE_ON and BLE_OFF, falls
         * through to the else label.
         */
        fun getStatusName(status: Int) = when(status) {
            STATUS_DEVICE_OTA        -> "升级中"
            STATUS_DEVICE_REALTIME   -> "运动中"
            STATUS_DEVICE_CONNECTING -> "连接中"
            STATUS_DEVICE_CONNECTED,
            STATUS_DEVICE_SERVICE_READY-> "已连接"
            STATUS_DEVICE_SYNC_PROFILE,
            STATUS_DEVICE_SYNC_SPORT -> "同步中"
            STATUS_DEVICE_DISCONNECTING -> "正在断开"
            else                     -> "未连接"
        }
    }

    /**搜索设备,传入已绑定的设备列表*/
    fun search(filter: Any, filterType: Int, boundDevices: List<DeviceBean>): Single<DeviceBean>

    /**连接蓝牙设备*/
    fun connect(mac: String): Completable

    /**连接标志*/
    fun isConnect(mac: String): Boolean

    /**查询连接状态*/
    fun getConnectStatus(mac: String): Int

    /**监听连接状态*/
    fun observeConnectStatus(mac: String): Flowable<Int>

    /**断开连接*/
    fun disconnect(mac: String)

    /**所有设备连接状态集合*/
    fun observeAllDeviceConnectStatus(): Flowable<Int>  = Flowable.error(BleException("default implementation throw this exception"))

    /**外部启动蓝牙*/
    fun openBle()

    /**蓝牙是否开启*/
    fun isBleAdapterOpen(): Boolean

    /**监听蓝牙开关*/
    fun observeBleAdapterStatus(): Flowable<Boolean>

    /**刷新设备缓存*/
    fun cleanCache(mac: String)

    /**清理ble请求*/
    fun clearRequests(mac: String)

}
