/*
 * One heart-rate sample, a time and a rate, that can be sent through an Android Parcel. The Parcel
 * constructor must read the fields in the order writeToParcel writes them: time as a long, then
 * rate as an int.
 */
package com.elmetra.devices.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 心率采样点
 */
class HeartRateBean() : Parcelable {
    var time: Long = 0
    var rate: Int = 0

    constructor(parcel: Parcel) : this() {
        time = parcel.readLong()
        rate = parcel.readInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(time)
        dest.writeInt(rate)
    }

    override fun toString(): String {
        return "HeartRateBean(time=$time, rate=$rate)"
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HeartRateBean> {
        override fun createFromParcel(parcel: Parcel) = HeartRateBean(parcel)

        override fun newArray(size: Int) = arrayOfNulls<HeartRateBean>(size)
    }

}
