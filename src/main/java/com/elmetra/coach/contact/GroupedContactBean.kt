/*
 * Holds one club with its contacts, as parsed from the contact list response, and writes itself to
 * a Parcel as the club, then the contact count, then each contact in order.
 */
package com.elmetra.coach.contact

import android.os.Parcel
import android.os.Parcelable

import com.elmetra.sports2b.user.bean.ClubBean
import com.google.gson.annotations.SerializedName

class GroupedContactBean constructor(
    @SerializedName("club")
    val clubBean: ClubBean,
    @SerializedName("data_list")
    val data: List<ContactBean>,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(clubBean, flags)
        parcel.writeInt(data.size)
        data.forEach {
            it.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<GroupedContactBean> {
        /**
         * Reads the fields back in the same order writeToParcel wrote them; the count read first
         * sizes the list, and a null club fails the non-null assertion.
         */
        override fun createFromParcel(parcel: Parcel) = GroupedContactBean(
            parcel.readParcelable(GroupedContactBean::class.java.classLoader)!!,
            MutableList(parcel.readInt()) {
                ContactBean.CREATOR.createFromParcel(parcel)
            }
        )

        override fun newArray(size: Int): Array<GroupedContactBean?> = arrayOfNulls(size)
    }
}
