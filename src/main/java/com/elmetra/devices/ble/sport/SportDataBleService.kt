/*
 * Declares the operations for reading and clearing all-day heart rate, sleep, step and GPS sport
 * data on a device addressed by MAC. Reads emit one collection per call, and each kind has a
 * matching clear that completes.
 */
package com.elmetra.devices.ble.sport

import com.elmetra.devices.bean.AllDayHeartBean
import com.elmetra.devices.bean.AllDayStepBean
import com.elmetra.devices.bean.DeviceDataBean
import com.elmetra.devices.bean.SleepBean

import io.reactivex.Completable
import io.reactivex.Single

interface SportDataBleService {

    fun readAllDayHeartRate(mac: String): Single<Collection<AllDayHeartBean>>

    fun readAllDaySleep(mac: String): Single<Collection<SleepBean>>

    fun readAllDayStep(mac: String): Single<Collection<AllDayStepBean>>

    fun clearAllDayHeartRate(mac: String): Completable

    fun clearAllDaySleep(mac: String): Completable

    fun clearAllDayStepData(mac: String): Completable

    /**
     * GPS sport records come back as the general DeviceDataBean, not a type of their own.
     */
    fun readGpsSportData(mac: String): Single<Collection<DeviceDataBean>>

    fun clearGpsSportData(mac: String): Completable

}
