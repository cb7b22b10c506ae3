/*
 * Supplies DailySleepCensus values for a day: an immediate placeholder, or the server result from
 * BandModel. Both are stamped with the requested date and with `curDay` as the last navigable day.
 */
package com.elmetra.devices.band.sleep

import com.elmetra.corelab.mvvm.DisposableViewModel
import com.elmetra.devices.band.BandModel
import io.reactivex.Single

/**
 * The adapter reads `sleepEnable` to choose the empty-row hint and button.
 */
class DailySleepViewModel(val productId: String, val curDay: Long, var sleepEnable: Boolean) : DisposableViewModel() {
    private val model = BandModel()

    fun getPreloadDailySleep(curDate: Long): DailySleepCensus {
        return DailySleepCensus().apply {
            preload = true
            date = curDate
            lastUploadTime = curDay
        }
    }

    fun loadDailySleep(date: Long): Single<DailySleepCensus> {
        return loadServerDailySleep(date)
    }

    private fun loadServerDailySleep(date: Long): Single<DailySleepCensus> {
        return model.getDailySleep(productId, date)
                .doOnSuccess {
                    it.preload = false
                    it.date = date
                    it.lastUploadTime = curDay
                }
    }
}
