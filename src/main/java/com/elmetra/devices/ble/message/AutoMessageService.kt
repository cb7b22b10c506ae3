package com.elmetra.devices.ble.message

import io.reactivex.Completable
import io.reactivex.Single

/**
 * 通话/消息提示
 */
interface AutoMessageService {
    /**
     * 发送消息
     */
    fun writeMessage(mac: String, type: Int, mtu: Int, utf8: String): Completable

    /**
     * 指示可以拨打电话
     * @param enable true:可以拨打; false:无法拨打
     */
    fun writeCallStatus(mac: String, enable: Boolean): Completable

    /**
     * 监听通知, 判断是否有拨打电话
     * @return 单次响应 这次拨打/挂断 电话命令号
     */
    fun notifyCallControl(mac: String): Single<Int>
}
