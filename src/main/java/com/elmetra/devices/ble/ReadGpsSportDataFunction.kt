/*
 * Reads records for the given string from the sport data service and tags each with this
 * instance's productId. It then clears the product's stored GPS data and saves the GPS records,
 * then the remaining records. The Single emits the number of records read, so three GPS and two
 * other records give 5.
 */
package com.elmetra.devices.ble

import com.elmetra.corelab.utils.logv
import com.elmetra.corelab.utils.toJson
import com.elmetra.devices.bean.GpsSportBean
import com.elmetra.devices.bean.SwimmingBean
import com.elmetra.devices.model.database.SportDataModel
import io.reactivex.Single
import io.reactivex.functions.Function

class ReadGpsSportDataFunction(private val productId: String) : Function<String, Single<Int>> {
    override fun apply(it: String): Single<Int> {
        return ElmetraBleManager.sportDataService.readGpsSportData(it)
            .doOnSuccess { result ->
                for(item in result) {
                    // This is the constructor's productId, not the string passed to apply.
                    item.productId = productId
                    item.toJson()
                    item.logv()
                }
            }
            .flatMap { result ->
                // Everything that is not a GPS record is stored as swimming data
                result.groupBy{
                    if(it is GpsSportBean) {
                        "GPS"
                    } else {
                        "SWIM"
                    }
                }.let{ map ->
                    val completable = ElmetraBleManager.clearGpsSportData(productId)
                    // A missing group yields an empty array, so a read with no GPS records still
                    // clears, then saves nothing for GPS.
                    val gpsData = map["GPS"] ?. map{ it as GpsSportBean } ?. toTypedArray() ?: arrayOf()
                    // Each andThen step starts only after the previous one completes, and an error
                    // in any step ends the chain with no count.
                    completable.andThen(
                        SportDataModel.saveAndUploadGpsData(*gpsData)
                    ).andThen(
                        SportDataModel.saveAndUploadSwimmingData(
                            *(map["SWIM"] ?. map{ it as SwimmingBean } ?. toTypedArray() ?: arrayOf())
                        )
                    ).andThen (
                        Single.just(result.size)
                    )
                }
            }
    }
}
