/*
 * Holds six text fields describing a training course and passes them between Android components
 * through a Parcel. writeToParcel writes the fields in declaration order and Creator reads them
 * back positionally in that same order.
 */
package com.elmetra.training.model

import android.os.Parcel
import android.os.Parcelable

data class TrainingCoursesDescData(
    var forbid_people: String = "",
    var suit_people: String = "",
    var train_desc: String = "",
    var train_notice: String = "",
    var train_suggest: String = "",
    var train_body: String = ""
) : Parcelable{
    override fun describeContents() = 0

    class Creator : Parcelable.Creator<TrainingCoursesDescData> {
        override fun createFromParcel(source: Parcel): TrainingCoursesDescData {
            // Each readString fills the next constructor parameter, so the read order must match
            // the write order. The !! throws if the parcel holds a null string.
            return TrainingCoursesDescData(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<TrainingCoursesDescData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TrainingCoursesDescData> = Creator()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Reordering these writes without reordering the reads would swap field values.
        dest.apply {
            writeString(forbid_people)
            writeString(suit_people)
            writeString(train_desc)
            writeString(train_notice)
            writeString(train_suggest)
            writeString(train_body)
        }
    }
}
