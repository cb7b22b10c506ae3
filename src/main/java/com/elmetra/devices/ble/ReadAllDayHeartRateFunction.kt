/*
 * Reads all-day heart rate records for a mac, stamps each with the product id and logs it, then
 * clears that product's stored all-day heart rate, saves and uploads the records, and emits how
 * many there were.
 */
package com.elmetra.devices.ble

import com.elmetra.corelab.utils.logv
import com.elmetra.devices.model.database.SportDataModel
import io.reactivex.Single
import io.reactivex.functions.Function

internal class ReadAllDayHeartRateFunction(private val productId: String) : Function<String, Single<Int>> {
    override fun apply(it: String): Single<Int> {
        // The clear also runs for an empty list, so zero records still clear and emit 0; three
        // records emit 3.
        return ElmetraBleManager.sportDataService.readAllDayHeartRate(it)
            .doOnSuccess { list ->
                list.forEach { bean ->
                    bean.productId = productId
                    bean.logv()
                }
            }
            .flatMap { list ->
                ElmetraBleManager.clearAllDayHeartRate(productId)
                    .andThen(SportDataModel.saveAndUploadAllDayHeartData(*list.toTypedArray()))
                    .andThen(Single.just(list.size))
            }
    }
}
