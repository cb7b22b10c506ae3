/*
 * Holds one day of step data, with Gson names for the totals and segments, a display date built
 * from the time field, and a map of upload fields.
 */
package com.elmetra.devices.bean

import com.elmetra.corelab.gson.IgnoreGson
import com.elmetra.corelab.utils.getLocalDateFormater
import com.google.gson.annotations.SerializedName

data class AllDayStepBean(
    val time: Long,
    @SerializedName("total_distance")
    var totalDistance: Int,
    @SerializedName("total_calories")
    var totalCalories: Float,
    @SerializedName("total_steps")
    var totalSteps: Int,
    @SerializedName("step_segments")
    val stepSegments: MutableList<StepSegmentBean>
) : DeviceDataBean() {
    companion object {
        val EMPTY =
            AllDayStepBean(-1L, 0, 0f, 0, mutableListOf())
    }

    /**
     * time holds seconds, so it is multiplied by 1000 before formatting; the date is set once at
     * construction.
     */
    @IgnoreGson
    var date: String = "yyyy-MM-dd".getLocalDateFormater().format((time * 1000))

    fun toUploadBody(): HashMap<String, Any> {
        return hashMapOf(
            "day" to time,
            "uuid" to uuid,
            "total_steps" to totalSteps,
            "total_distance" to totalDistance,
            "total_calories" to totalCalories,
            "product_id" to productId,
            "data" to stepSegments
        )
    }
}
