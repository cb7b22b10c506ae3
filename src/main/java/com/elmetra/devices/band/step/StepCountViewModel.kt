/*
 * Loads daily step counts for one product through BandModel and marks each result as real data
 * stamped with a shared upload time; a separate helper builds a placeholder bean that carries only
 * the day.
 */
package com.elmetra.devices.band.step

import com.elmetra.corelab.mvvm.DisposableViewModel
import com.elmetra.corelab.utils.min
import com.elmetra.devices.band.BandModel
import com.elmetra.devices.band.step.daily.DailyStepCountBean
import com.elmetra.devices.bean.DeviceBean

import java.util.Calendar

class StepCountViewModel(val productId: String) : DisposableViewModel() {
    private val model = BandModel()

    /**
     * 1 for a real device id, 0 when the id is empty or equals DeviceBean.ERROR's id.
     */
    val filterType = if (productId.isNotEmpty() && productId != DeviceBean.ERROR.productId) 1 else 0

    /**
     * Computed once per view model; milliseconds divided by 1000 give seconds, later narrowed to
     * Int.
     */
    private val lastUploadTime = Calendar.getInstance().min(11, 12, 13).timeInMillis / 1000

    fun getPreloadDailyStepCount(curDay: Long) =
            DailyStepCountBean().apply {
                date = curDay
            }

    fun getDailyStepCount(date: Long) = model
            .getDailyStepCount(productId, date, filterType)
            .doOnSuccess {
                it.date = date
                it.preload = false
                it.lastUploadTime = lastUploadTime.toInt()
            }
}
