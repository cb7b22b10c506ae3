/*
 * Alarm entry for data binding that holds its time, repeat mask and enabled flag in observable
 * holders. Two bindable getters derive the time and repeat text. Identity is by id alone. Because
 * the holders are mutable objects, the data class copy() shares them with the original, so a
 * change through a copy also changes the source.
 */
package com.elmetra.devices.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import com.inuker.bluetooth.library.channel.getBit
import java.text.DecimalFormat

/**
 * 闹钟实体类
 */

data class AlarmClockBean(var hour: ObservableInt = ObservableInt(0),
                          var minute: ObservableInt = ObservableInt(0),
                          var repeat: ObservableInt = ObservableInt(0),
                          var type: Int = 0,
                          var enable: ObservableBoolean = ObservableBoolean(false),
                          var id: Int = 0) : BaseObservable(), Parcelable {
    /**
     * Naming hour and minute as dependencies lets the binding refresh this text when either holder
     * changes.
     */
    @Bindable("hour", "minute")
    fun getFormatTime(): String {
        // Each part is padded to two digits, e.g. hour 7 and minute 5 give 07:05.
        val numberFormat = DecimalFormat("00")
        return numberFormat.format(hour.get()) + ":" + numberFormat.format(minute.get())
    }

    @Bindable("repeat")
    fun getRepeatString(): String {
        val len = 7
        // All seven low bits set, 127, gives the single every-day label instead of a list of seven
        // names.
        return if (repeat.get() == 0b1111111) {
            ("每天")
        } else with(StringBuilder()) {
            val tmp1 = repeat.get().toShort()
            // Bit positions 0 to 6 map to weekdays in list order, which starts with Sunday, and
            // higher bits are ignored.
            for (i in 0 until len) {
                if (tmp1.getBit(i) == 1) {
                    append(weekdays[i])
                    append(',')
                }
            }
            // Drops the trailing comma; a mask with no low bits set gives an empty string.
            if (length > 0) delete(length - 1, length)
            toString()
        }
    }

    /**
     * Replaces the data class equality with an id-only check, so two alarms with different times
     * but the same id are equal, and hashCode follows the same rule.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AlarmClockBean

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // The Observable holders are written as nested Parcelables, and createFromParcel must
            // read them back in exactly this order.
            writeParcelable(hour, flags)
            writeParcelable(minute, flags)
            writeParcelable(repeat, flags)
            writeInt(type)
            writeParcelable(enable, flags)
            writeInt(id)
        }
    }

    companion object {

        private val weekdays = arrayListOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")

        @JvmField
        val CREATOR = object : Parcelable.Creator<AlarmClockBean> {
            // Nested holders are read with this class's class loader.
            override fun createFromParcel(source: Parcel): AlarmClockBean = AlarmClockBean(source.readParcelable(AlarmClockBean::class.java.classLoader),
                    source.readParcelable(AlarmClockBean::class.java.classLoader),
                    source.readParcelable(AlarmClockBean::class.java.classLoader),
                    source.readInt(),
                    source.readParcelable(AlarmClockBean::class.java.classLoader),
                    source.readInt())

            override fun newArray(size: Int): Array<AlarmClockBean?> = arrayOfNulls(size)
        }
    }
}
