/*
 * Holds one training course read from JSON through the Gson names, passes it between Android
 * components as a Parcelable, and formats its duration, level and last finish time for display.
 */
package com.elmetra.training.home

import android.os.Parcel
import android.os.Parcelable

import com.elmetra.corelab.utils.formatAsTime2
import com.google.gson.annotations.SerializedName

data class CourseBean (
    @SerializedName("class_id")
    val courseId: Int = 0,
    val attr: Long = 0L,
    val duration: Long = 0L,
    @SerializedName("image_url")
    val covertUrl: String? = null,
    @SerializedName("detail_image_url")
    val bigCovertUrl: String? = null,
    val level: String = "",
    val name: String = "",
    @SerializedName("sports_type")
    val type: Int = 0, //对应训练类型
    @SerializedName("finish_time")
    val lastTime: Long = 0L,
    var isDownload: Boolean = false
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the read order in createFromParcel exactly, and isDownload
     * is written as an Int, 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(courseId)
        parcel.writeLong(attr)
        parcel.writeLong(duration)
        parcel.writeString(covertUrl)
        parcel.writeString(bigCovertUrl)
        parcel.writeString(level)
        parcel.writeString(name)
        parcel.writeInt(type)
        parcel.writeLong(lastTime)
        parcel.writeInt(if (isDownload) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<CourseBean> {
        override fun createFromParcel(parcel: Parcel): CourseBean {
            // Arguments are read in the same order writeToParcel wrote them, and any nonzero Int
            // restores isDownload as true.
            return CourseBean(
                parcel.readInt(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CourseBean?> = arrayOfNulls(size)
    }

    /**
     * Divides duration by 60 and truncates, so 150 becomes "2分钟"; the level is appended after a
     * middle dot only when it is not empty.
     */
    fun getFormatDescription(): CharSequence = buildString {
        append((duration / 60).toInt().toString() + "分钟")
        if (level.isNotEmpty()) {
            append('·')
            append(level)
        }
    }

    /**
     * A lastTime of 0 means the course was never finished; any other value is multiplied by 1000
     * before it is formatted.
     */
    fun getFormatLastTime(): CharSequence {
        return if (lastTime == 0L) "未完成过训练" else "上次训练 ${formatAsTime2(lastTime * 1000)}"
    }
}
