/*
 * Coach profile parsed from JSON by Gson and made Parcelable by hand, so it can be passed between
 * Android components. The parcel constructor and writeToParcel must stay field-for-field in step.
 */
package com.elmetra.sports2b.activity.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Coach(
    @SerializedName("user_id") val id: String,
    @SerializedName("avatar_url") val avatarUrl: String,
    @SerializedName("user_name") val name: String,
    val desc: String
) : Parcelable {
    /**
     * Reads the four strings in exactly the order writeToParcel writes them, so adding or
     * reordering a field needs the same change in both places.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(avatarUrl)
            writeString(name)
            writeString(desc)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR, as Android's Parcelable contract requires, so the platform can rebuild
     * instances.
     */
    companion object CREATOR : Parcelable.Creator<Coach> {
        override fun createFromParcel(parcel: Parcel): Coach {
            return Coach(parcel)
        }

        override fun newArray(size: Int): Array<Coach?> {
            return arrayOfNulls(size)
        }
    }
}
