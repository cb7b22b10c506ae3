/*
 * Adds a member's latest weighing summary to the profile fields, as returned by
 * ScaleModel.getMemberRecord. Body fat comes from the record's stored JSON when that parses to a
 * value. Otherwise it is computed from this member's profile through bodyfatFromJni, which also
 * writes the result into the record's data. The parcel layout repeats the parent fields in the
 * parent's order, then adds weightChange, weightCount and record.
 */
package com.elmetra.devices.scale

import android.os.Parcel
import android.os.Parcelable
import com.elmetra.devices.scale.model.BodyFatBean
import com.google.gson.annotations.SerializedName

class ScaleMemberBeanExt() : ScaleMemberBean() {

    @SerializedName(value = "weight_change")
    var weightChange: Float? = null
        private set

    @SerializedName(value = "weight_count")
    var weightCount: Int = 0
        private set

    var record: MemberWeightRecord? = null
        private set

    /**
     * Returns null only when there is no record. A computed result is not cached in the record's
     * lazy bodyFat, so each such read computes it again.
     */
    val bodyFat: BodyFatBean?
        get() {
            record?.bodyFat?.let {
                return it
            }
            return record?.run {
                bodyfatFromJni(this@ScaleMemberBeanExt)
            }
        }

    /**
     * Does not delegate to the parent's parcel constructor, so the first seven reads must stay in
     * step with ScaleMemberBean.writeToParcel. When no record was written, an empty
     * MemberWeightRecord takes its place, so record is non-null after a round trip.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        avatar = parcel.readString()
        username = parcel.readString()
        gender = parcel.readInt()
        birthday = parcel.readValue(Long::class.java.classLoader) as? Long
        height = parcel.readValue(Float::class.java.classLoader) as? Float
        isMainMember = parcel.readByte() == 1.toByte()
        weightChange = parcel.readValue(Float::class.java.classLoader) as? Float
        weightCount = parcel.readInt()
        record = parcel.readParcelable(MemberWeightRecord::class.java.classLoader) ?: MemberWeightRecord()
    }

    /**
     * Writes the full layout itself rather than calling super, matching the order of the parcel
     * constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(avatar)
        dest.writeString(username)
        dest.writeInt(gender)
        dest.writeValue(birthday)
        dest.writeValue(height)
        dest.writeByte(if (isMainMember) 1 else 0)
        dest.writeValue(weightChange)
        dest.writeInt(weightCount)
        dest.writeParcelable(record, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A separate CREATOR makes unparceling yield the subclass with its extra fields.
     */
    companion object CREATOR : Parcelable.Creator<ScaleMemberBeanExt> {
        override fun createFromParcel(parcel: Parcel): ScaleMemberBeanExt {
            return ScaleMemberBeanExt(parcel)
        }

        override fun newArray(size: Int): Array<ScaleMemberBeanExt?> {
            return arrayOfNulls(size)
        }
    }
}
