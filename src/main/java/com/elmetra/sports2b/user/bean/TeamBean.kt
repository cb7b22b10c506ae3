/*
 * Holds a team's id, name, full path name and leaf flag as read by Gson, and implements Parcelable
 * so a team can be passed between Android components. writeToParcel and the Parcel constructor
 * must read and write the same order: long, two strings, then the nullable flag.
 */
package com.elmetra.sports2b.user.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TeamBean(
    val id: Long = 0,
    val name: String? = null,
    @SerializedName("full_path_name")
    val fullName: String? = null,
    @SerializedName("is_leaf")
    val isLeaf: Boolean? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(fullName)
        // presence flag, followed by the value only when present
        if (isLeaf != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isLeaf) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TeamBean> {
        override fun createFromParcel(parcel: Parcel): TeamBean {
            return TeamBean(parcel)
        }

        override fun newArray(size: Int): Array<TeamBean?> {
            return arrayOfNulls(size)
        }
    }

}
