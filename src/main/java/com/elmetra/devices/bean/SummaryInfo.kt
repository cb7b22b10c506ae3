/*
 * Holds a workout summary whose fields Gson fills from snake_case keys, with a derived sport label
 * and a carbon figure.
 */
package com.elmetra.devices.bean

import com.google.gson.annotations.SerializedName

class SummaryInfo {
    var calories: Float = 0.toFloat()
    @SerializedName("end_time")
    var endTime: Long = 0
    @SerializedName("start_time")
    var startTime: Long = 0
    @SerializedName("sport_type")
    var sportType: Int = 0
    @SerializedName("avg_speed")
    var avgSpeed: Float = 0.toFloat()
    @SerializedName("half_marathon_time")
    var halfMarathonTime: Int = 0
    @SerializedName("marathon_time")
    var marathonTime: Int = 0
    @SerializedName("is_in_room")
    var isInRoom: Boolean = false
    var duration: Int = 0
    var id: Int = 0
    @SerializedName("update_agps_time")
    var updateAGPSTime: Long = 0
    @SerializedName("max_speed")
    var maxSpeed: Float = 0.toFloat()
    @SerializedName("thumb_url")
    var imageUrl: String? = null
    var distance: Int = 0
    var hardware: Int = 0
    @SerializedName("max_o2")
    var maxO2: Int = 0

    /**
     * Type 0 gives an indoor or outdoor walking label and type 1 a running label, both chosen by
     * isInRoom. Type 2 gives cycling, and any other type gives an empty string.
     */
    val sportTypeName: String
        get() = when (sportType) {
            0 -> if (isInRoom) "室内健走" else "户外健走"
            1 -> if (isInRoom) "室内跑步" else "户外跑"
            2 -> "骑行"
            else -> ""
        }

    //碳足迹
    fun carbonFootPrint(): Float? {
        // With distance 1000 and avgSpeed 6 the result is 127 + 0.2 - 2 + 5 = 130.2.
        return distance * 0.127f + avgSpeed * avgSpeed / 180 - avgSpeed / 3 + 5
    }
}
