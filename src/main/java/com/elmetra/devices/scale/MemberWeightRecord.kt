/*
 * Holds one weighing from the scale, read from server JSON through the Gson field names. It is
 * passed between Android components as a Parcelable. The body-fat breakdown is kept as a JSON
 * string in data. It is either parsed from that string when first read, or computed locally by
 * bodyfatFromJni, which also rewrites data. Records sort by scaleTime.
 */
package com.elmetra.devices.scale

import android.os.Parcel
import android.os.Parcelable
import com.elmetra.corelab.utils.toJson
import com.elmetra.corelab.utils.toObject
import com.elmetra.devices.scale.model.BodyFatBean
import com.google.gson.annotations.SerializedName

class MemberWeightRecord() : Comparable<MemberWeightRecord>, Parcelable {

    var id: Long = 0L
        private set

    var data: String = ""
        private set

    @SerializedName(value = "heart_rate")
    var heartRate: Int = 0
        private set

    var impedance: Int = 0
        private set

    @SerializedName(value = "member_id")
    var memberId: Long = 0
        private set

    @SerializedName(value = "scale_time")
    var scaleTime: Long = 0
        private set

    var weight: Float = 0F
        private set

    /**
     * Parsed only once, on first access. A later change to data, such as the one bodyfatFromJni
     * makes, does not refresh this cached value.
     */
    val bodyFat: BodyFatBean? by lazy {
        data.toObject(BodyFatBean::class.java)
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Changing one side alone shifts
     * every later field. A null string is read back as an empty data.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        data = parcel.readString() ?: ""
        heartRate = parcel.readInt()
        impedance = parcel.readInt()
        memberId = parcel.readLong()
        scaleTime = parcel.readLong()
        weight = parcel.readFloat()
    }

    /**
     * Combines this record's weight and impedance with the member's gender and age, and with
     * height, where null becomes 0. The result is stored as JSON in data, so a later claimRecord
     * sends it.
     */
    fun bodyfatFromJni(memberBean: ScaleMemberBean): BodyFatBean {
        val bodyFat = BodyFatBean(
            weight,
            memberBean.height ?: 0F,
            memberBean.gender,
            memberBean.age,
            impedance
        )
        data = bodyFat.toJson()
        return bodyFat
    }

    override fun compareTo(other: MemberWeightRecord): Int {
        // Ascending by scaleTime. For example, 100 against 40 gives 60, a positive result, so this
        // record sorts after the other.
        return (scaleTime - other.scaleTime).toInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(data)
        parcel.writeInt(heartRate)
        parcel.writeInt(impedance)
        parcel.writeLong(memberId)
        parcel.writeLong(scaleTime)
        parcel.writeFloat(weight)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MemberWeightRecord> {
        override fun createFromParcel(parcel: Parcel): MemberWeightRecord {
            return MemberWeightRecord(parcel)
        }

        override fun newArray(size: Int): Array<MemberWeightRecord?> {
            return arrayOfNulls(size)
        }
    }
}
