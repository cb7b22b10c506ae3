/*
 * Declares two streams of live sensor packets for one device address, each decoded into
 * Sensor6AxisBean.
 */
package com.elmetra.devices.ble.realtime

import com.elmetra.devices.bean.Sensor6AxisBean

import io.reactivex.Flowable

/**
 * 实时传感器, 混杂数据会流出，自行区分
 * - 方向加速度数据
 * - ppg数据
 */
interface RealtimeSensor6Axis {
    fun observeSensor6Axis1(mac: String): Flowable<Sensor6AxisBean>

    fun observeSensor6Axis2(mac: String, frequency: Int): Flowable<Sensor6AxisBean>
}
