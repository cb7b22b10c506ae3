/*
 * Room entity for one recorded activity, with Gson names matching the JSON fields. The averages
 * are worked out from distance and duration on every read. getFormatStartTime turns the stored
 * yyyy-MM-dd HH:mm:ss text into a shorter local display form.
 */
package com.elmetra.devices.bean

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.elmetra.corelab.utils.getLocalDateFormater
import com.google.gson.annotations.SerializedName
import java.text.ParseException
import java.util.Calendar

@Entity
data class RecordBean(
    @PrimaryKey @ColumnInfo(name = "uuid") val uuid: String? = null,
    @SerializedName("route_id") @ColumnInfo(name = "routeId") val routeId: String? = null,
    @SerializedName("thumb_url") @ColumnInfo(name = "imageUrl") var imageUrl: String? = null,
    @SerializedName("total_length") @ColumnInfo(name = "distance") val distance: Int,
    @SerializedName("start_time") @ColumnInfo(name = "startTime") val startTime: String? = null,
    @SerializedName("total_time") @ColumnInfo(name = "duration") val duration: Int,
    @SerializedName("total_calories") @ColumnInfo(name = "calorie") val calorie: Float = 0f,
    @ColumnInfo(name = "is_fraud") val is_fraud: Int = 0,
    @ColumnInfo(name = "is_in_room") val is_in_room: Int = 0,
    @ColumnInfo(name = "isUpload") var isUpload: Boolean = true,
    @SerializedName("class_name") @ColumnInfo(name = "courseName") val courseName: String = ""
) {

    /**
     * Float division: a distance of 5000 over a duration of 1500 gives 12.0. A duration of 0
     * yields Infinity, or NaN when distance is also 0.
     */
    val avgSpeed: Float
        get() = distance * 3.6f / duration

    /**
     * Integer division: a duration of 1500 and a distance of 5000 give 300. A distance of 0 throws
     * ArithmeticException, and duration*1000 fits in an Int only while duration is at most
     * 2147483.
     */
    val avgPace: Int
        get() = duration * 1000 / distance

    /**
     * Returns an empty string when startTime is null. Text that does not match the pattern makes
     * parse throw ParseException.
     */
    @Throws(ParseException::class)
    fun getFormatStartTime(): String {
        val sf = getLocalDateFormater("yyyy-MM-dd HH:mm:ss")
        val time = startTime?.let {
            val date = sf.parse(it)
            val fm = getLocalDateFormater("yyyy年MM月dd HH:mm")
            val res = fm.format(date)
            val year = Calendar.getInstance().get(Calendar.YEAR).toString()
            // drop the year when it is the current one
            if (res.startsWith(year)) res.substringAfter("年")
            else res
        }
        return time ?: ""
    }
}
