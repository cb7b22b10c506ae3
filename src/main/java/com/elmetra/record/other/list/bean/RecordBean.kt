/*
 * Holds one workout record read through the SerializedName keys. From it derives fraud state,
 * average speed, pace, a display start time and a stroke name. Equality and hashing use startTime
 * only.
 */
package com.elmetra.record.other.list.bean

import com.elmetra.corelab.utils.getLocalDateFormater
import com.google.gson.annotations.SerializedName

import java.util.Calendar

data class RecordBean(
    val uuid : String? = null,
    @SerializedName("route_id")
    val routeId : String? = null,
    @SerializedName("thumb_url")
    var imageUrl : String? = null,
    @SerializedName("total_length")
    val distance :Int,
    @SerializedName("start_time")
    val startTime : String? = null,
    @SerializedName("total_time")
    val duration :Int,
    @SerializedName("total_calories")
    val calorie :Float =0f,


    private val is_fraud:Int =0,
    @SerializedName("is_in_room")
    val isInRoom:Boolean = false,
    var isUpload:Boolean =true,
    @SerializedName("swim_type")
    val swimmingType:Int =0,

    @SerializedName("class_name")
    val courseName:String ="",
    @SerializedName("has_gps_path")
    val hasGpsPath:Boolean =false

) {
    val isFraud
        get() = is_fraud > 0
    /**
     * Float math, so a zero duration gives Infinity or NaN rather than throwing; 10000 over 1800
     * gives 20.0.
     */
    val avgSpeed
        get() = (distance* 3.6f/duration)
    /**
     * Integer division truncates and throws ArithmeticException when distance is 0; 1800 over 5000
     * gives 360.
     */
    val avgPace
        get() =( duration * 1000 / distance)

    val formatStartTime : String
        get() {
            val formatT = "yyyy-MM-dd HH:mm:ss".getLocalDateFormater()
            // A null startTime returns an empty string before any parsing.
            val date = formatT.parse(startTime ?: return "")
            val result= "yyyy年MM月dd日 HH:mm".getLocalDateFormater().format(date)
            // the year is left out when it is the current one
            Calendar.getInstance().get(Calendar.YEAR).toString().apply {
                return if (result.startsWith(this))result.substringAfter("年")
                else result
            }

        }

    /**
     * Codes 1 to 4 map to stroke names. 0, the default, and any other code give 混合泳.
     */
    val swimmingType_2
        get() = when(swimmingType){
            1 -> "蛙泳"
            2 -> "自由泳"
            3 -> "仰泳"
            4 -> "蝶泳"
            else -> "混合泳"
        }

    /**
     * Records with the same startTime are equal whatever their other fields, and two null
     * startTimes match. hashCode uses the same field, so changing imageUrl or isUpload keeps a
     * record's hash stable in sets and maps.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RecordBean

        if (startTime != other.startTime) return false

        return true
    }

    override fun hashCode(): Int {
        return startTime?.hashCode() ?: 0
    }
}
