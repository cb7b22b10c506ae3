/*
 * Holds a club's id, name, logo URL and short name as read by Gson, which maps the "logo" and
 * "short_name" keys onto differently named fields. It implements Parcelable so a club can be
 * passed between Android components.
 */
package com.elmetra.sports2b.user.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ClubBean(
    val id: Int = 0,
    val name: String? = null,
    @SerializedName("logo")
    val logoUrl: String? = null,
    @SerializedName("short_name")
    val shortName: String? = null
) : Parcelable {
    /**
     * Reads in the same order writeToParcel writes (int id, then name, logoUrl, shortName), so
     * changing either side alone would put values into the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(logoUrl)
        parcel.writeString(shortName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ClubBean> {
        override fun createFromParcel(parcel: Parcel): ClubBean {
            return ClubBean(parcel)
        }

        override fun newArray(size: Int): Array<ClubBean?> {
            return arrayOfNulls(size)
        }
    }

}
