/*
 * Holds one contact as Gson parses it from JSON through the SerializedName keys, and can be passed
 * between screens as a Parcelable.
 */
package com.elmetra.coach.contact

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ContactBean(
    @SerializedName("user_id") val id: String,
    @SerializedName("user_name") val name: String,
    @SerializedName("avatar_url") val avatar: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(avatar)
    }

    companion object CREATOR : Parcelable.Creator<ContactBean> {
        override fun createFromParcel(parcel: Parcel): ContactBean {
            // Reads the three strings in the same order writeToParcel wrote them; a null string
            // throws here.
            return ContactBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ContactBean?> {
            return arrayOfNulls(size)
        }
    }

}
