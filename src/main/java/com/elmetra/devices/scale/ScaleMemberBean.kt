/*
 * Describes one scale member profile. It is sent as the JSON body of the create and update calls
 * and passed between components as a Parcelable. Age is derived from birthday, which is held in
 * seconds. ScaleMemberBeanExt reuses this parcel layout as the prefix of its own.
 */
package com.elmetra.devices.scale

import android.os.Parcel
import android.os.Parcelable
import com.elmetra.corelab.gson.IgnoreGson
import com.google.gson.annotations.SerializedName
import java.util.Calendar

open class ScaleMemberBean() : Parcelable {

    @SerializedName(value = "is_main")
    @IgnoreGson(deserialise = false, serialise = true)
    var isMainMember: Boolean = true
       /**
        * Only this class and its subclasses can change the flag. Here that happens only while
        * unparceling.
        */
       protected set

    var id: Long = 0L

    @SerializedName(value = "avatar_url")
    var avatar: String? = null

    @SerializedName(value = "user_name")
    var username: String? = null

    var gender: Int = 0

    var birthday: Long? = null

    var height: Float? = null

    /**
     * Only calendar years are compared, so a birth year 30 years back gives 30 even before this
     * year's birthday. A null birthday counts as 0 seconds, the epoch, so the result is the years
     * since the epoch.
     */
    val age: Int
        get() {
            val currentYear = Calendar.getInstance().get(Calendar.YEAR)
            val instance = Calendar.getInstance().apply {
                timeInMillis = (this@ScaleMemberBean.birthday ?: 0L) * 1000
            }
            return currentYear - instance.get(Calendar.YEAR)
        }

    /**
     * The order must match writeToParcel. Nullable birthday and height go through readValue and
     * writeValue, so a null value survives the round trip.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        avatar = parcel.readString()
        username = parcel.readString()
        gender = parcel.readInt()
        birthday = parcel.readValue(Long::class.java.classLoader) as? Long
        height = parcel.readValue(Float::class.java.classLoader) as? Float
        isMainMember = parcel.readByte() == 1.toByte()
    }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(avatar)
        dest.writeString(username)
        dest.writeInt(gender)
        dest.writeValue(birthday)
        dest.writeValue(height)
        // Boolean flag stored as a byte, 1 for true and 0 for false, and decoded by comparing with
        // 1.
        dest.writeByte(if (isMainMember) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ScaleMemberBean> {
        override fun createFromParcel(parcel: Parcel): ScaleMemberBean {
            return ScaleMemberBean(parcel)
        }

        override fun newArray(size: Int): Array<ScaleMemberBean?> {
            return arrayOfNulls(size)
        }
    }
}
