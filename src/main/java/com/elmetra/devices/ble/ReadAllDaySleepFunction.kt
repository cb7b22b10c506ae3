/*
 * Reads all-day sleep records for a mac, stamps each with the product id and logs it, then, when
 * any were read, clears that product's stored all-day sleep, saves and uploads the records, and
 * emits their count.
 */
package com.elmetra.devices.ble

import com.elmetra.corelab.utils.logv
import com.elmetra.devices.model.database.SportDataModel
import io.reactivex.Single
import io.reactivex.functions.Function

internal class ReadAllDaySleepFunction(private val productId: String) : Function<String, Single<Int>> {
    override fun apply(it: String): Single<Int> {
        return ElmetraBleManager.sportDataService.readAllDaySleep(it)
            .doOnSuccess { list ->
                list.forEach { bean ->
                    bean.productId = productId
                    bean.logv()
                }
            }
            .flatMap { beanList ->
                if (beanList.isNotEmpty()) {
                    ElmetraBleManager.clearAllDaySleep(productId)
                        .andThen(SportDataModel.saveAndUploadAllDaySleepData(*beanList.toTypedArray()))
                        .andThen(Single.just(beanList.size))
                } else {
                    Single.just(0)
                }
            }
    }
}
