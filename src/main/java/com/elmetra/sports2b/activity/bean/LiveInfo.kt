/*
 * Live class record parsed by Gson and parcelled through Parcelize, with helpers that format its
 * second-based start and end times and pick a replay URL. Identity is the id alone, so equality
 * and hashing ignore the mutable isReserve and state flags.
 */
package com.elmetra.sports2b.activity.bean

import android.os.Parcelable
import com.elmetra.corelab.utils.getLocalDateFormater
import com.elmetra.corelab.utils.isSameDay
import com.elmetra.corelab.utils.secondToCalender
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class LiveInfo(
    val id: Long = 0,
    val name: String = "",
    val coach: Coach? = null,
    @SerializedName("end_time")
    val endTime: Long = 0,
    @SerializedName("start_time")
    val startTime: Long = 0,
    @SerializedName("is_reserve")
    var isReserve: Boolean,
    @SerializedName("pull_url")
    val pullUrl: String = "",
    @SerializedName("chat_room_id")
    val peer: String,
    private val video_urls: List<String>,
    var state: Int
) : Parcelable {

    /**
     * Times are epoch seconds and are multiplied by 1000 for the formatter. When both fall on the
     * same day, the end keeps only its HH:mm part after the first space, giving the start date and
     * time, a dash, then the end time.
     */
    fun getDuration(): String {
        val isSameDay = secondToCalender(startTime).isSameDay(secondToCalender(endTime))
        val startTimeStr = getLocalDateFormater("MM月dd日 HH:mm").format(startTime * 1000)
        val endTimeStr = getLocalDateFormater("MM月dd日 HH:mm").format(endTime * 1000)
        return if (!isSameDay) {
            "$startTimeStr-$endTimeStr"
        } else {
            "$startTimeStr-${endTimeStr.substringAfter(" ")}"
        }
    }


    /**
     * Returns the first replay URL, or null when the list is empty.
     */
    fun getVodUrl(): String? {
        return video_urls.firstOrNull()
    }

    /**
     * Only id is compared, so two instances with different reservation states are still equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LiveInfo

        if (id != other.id) return false

        return true
    }

    /**
     * Hashes id alone to stay consistent with equals.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "LiveInfo(id=$id, name=$name, coach=$coach, endTime=$endTime, startTime=$startTime, isReserve=$isReserve, pullUrl=$pullUrl, peer=$peer, video_urls=$video_urls, state=$state)"
    }
}
