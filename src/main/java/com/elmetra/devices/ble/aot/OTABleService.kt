package com.elmetra.devices.ble.aot

import io.reactivex.Flowable
import java.io.File

/**
 * Both uploads report progress as a whole percentage, and mac selects the connected device.
 */
interface OTABleService {

    /**
    * 通过调用，并传递蓝牙mac，进行固件升级
    * @param mac 设备蓝牙mac
    * @param file 固件文件
    * @param mtu MTU
    * @return Flowable 进度
    */
    fun otaFirmware(mac: String, file: File, mtu: Int): Flowable<Int>

    /**
     * 通过调用，并传递蓝牙mac，进行AGPS升级
     * @param mac 设备蓝牙mac
     * @param file AGPS文件
     * @param mtu MTU
     * @return Flowable 进度
     */
    fun otaAGPS(mac: String, file: File, mtu: Int): Flowable<Int>
}
