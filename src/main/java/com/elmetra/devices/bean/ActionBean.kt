/*
 * An action target with a name, a value and a type, read from JSON with the target_value and
 * target_type keys and passed between components as a Parcelable. getFormatValue turns the value
 * into display text according to the type.
 */
package com.elmetra.devices.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ActionBean(val name: String,
                 @SerializedName("target_value")
                 val value: Int,
                 @SerializedName("target_type")
                 val type: Int) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(value)
        parcel.writeInt(type)
    }

    fun getFormatValue(): CharSequence? {
        // Zero or negative values give null, so no text is shown.
        return if (value <= 0) null
        else {
            when (type) {
                // The value is taken as minutes and split into zero-padded hours and minutes, e.g.
                // 75 gives 01:15; hours above 99 take more digits, e.g. 6000 gives 100:00.
                0 /* duration */ -> StringBuilder().apply {
                    val hours = value / 60
                    if (hours < 10) append(0)
                    append(hours)
                    append(':')
                    val minutes = value % 60
                    if (minutes < 10) append(0)
                    append(minutes)
                }.toString()
                // Unknown type codes fall through to null, like non-positive values.
                1 /* count */ -> "${value}次"
                else -> null
            }
        }
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<ActionBean> {
            // Fields are read in the order writeToParcel writes them, name, value, type;
            // reordering either side corrupts the result.
            override fun createFromParcel(source: Parcel) = ActionBean(source.readString(), source.readInt(), source.readInt())

            override fun newArray(size: Int): Array<ActionBean?> = arrayOfNulls(size)
        }
    }
}
