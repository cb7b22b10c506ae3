package com.elmetra.devices.device

import com.elmetra.devices.bean.DeviceBean
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * Implemented both by the local device table and by ServerDeviceManagerImpl. DeviceManager calls
 * the server side first for bind and unbind, and writes locally only on success. Reads other than
 * getAllBoundDevices come from the local side only.
 */
interface DeviceService {

    /**
     * 查找所有绑定过的设备列表
     *
     * @return 所有绑定过的设备列表
     */
    fun getAllBoundDevices(): Single<List<DeviceBean>>

    /**
     * 查找已绑定过的设备列表
     *
     * @param type 设备类型，参考[DeviceType]
     */
    fun getBoundDevices(vararg type: Int): Single<List<DeviceBean>>

    /**
     * 查找最后绑定过的设备
     *
     * @param type 设备类型，参考[DeviceType]
     */
    fun getLastBoundDevice(type: Int): Maybe<DeviceBean>

    /**
     * 查找第一次绑定的设备
     *
     * @param type 设备类型，参考[DeviceType]
     */
    fun getFirstBoundDevice(type: Int): Maybe<DeviceBean>

    /**
     * 根据设备id查找已绑定的设备
     *
     * @param productId 设备id
     */
    fun getBoundDeviceByProductId(productId: String): Maybe<DeviceBean>

    /**
     * 查询设备是否已绑定
     *
     * @param productId 设备id
     * @return true 已绑定；false 未绑定
     */
    fun isBound(productId: String): Single<Boolean>

    /**
     * 查询某类设备是否有绑定的设备
     */
    fun hasBoundDevice(type: Int): Single<Boolean>

    /**
     * 绑定设备
     */
    fun bindDevice(deviceBean: DeviceBean): Completable

    /**
     * 解绑设备
     */
    fun unbindDevice(deviceBean: DeviceBean): Completable

    /**
     * 解除绑定设备信息
     * @param productId 设备id
     */
    fun unbindDevice(vararg productId: String): Completable

}
