/*
 * Declares two ways to stream live heart rate values from a device as a Flowable of Int.
 */
package com.elmetra.devices.ble.realtime

import io.reactivex.Flowable

interface RealtimeHeart {
    /**
     * 开启心率实时测试
     *
     * @see [Cmds.observeSensor]
     */
    fun observeHeartRate1(mac: String, stopPrevious: Boolean = false): Flowable<Int>

    /**
     * 实时心率2
     */
    fun observeHeartRate2(mac: String): Flowable<Int>
}
