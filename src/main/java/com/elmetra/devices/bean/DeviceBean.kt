/*
 * Describes a paired wearable or scale and builds instances from a product id, a Bluetooth MAC, or
 * both. The companion's factories map a type code to a preset that carries the current user's id,
 * and they return the shared ERROR instance on bad input. Watch and band product ids encode the
 * six MAC bytes, so macToProductId and productIdToMac convert one into the other. Equality uses
 * only userId and productId, and parceling writes and reads the six constructor fields in one
 * fixed order.
 */
package com.elmetra.devices.bean

import android.bluetooth.BluetoothAdapter
import android.os.Parcel
import android.os.Parcelable
import com.elmetra.corelab.provider.UserProvider

data class DeviceBean(
    val productId: String = "",
    val userId: String = "",
    val type: Int = 0,
    val mac: String? = null,
    val isBle: Boolean = false,
    val mtu: Int = 0
) : Parcelable {

    /**
     * Connection state read by the DeviceHelper extensions: 3 or below is disconnected, 4 and 5
     * are connecting, and 6 and above is connected. It is not a constructor field, so it is
     * neither parceled nor compared, and a parceled copy starts at 3 again.
     */
    @Transient
    var status: Int = 3

    companion object {
        const val TYPE_BAND = 185

        const val TYPE_WATCH = 182

        const val TYPE_SCALE = 190

        val ERROR = DeviceBean("error")

        /**
         * Reads the type code before the first dash, so "185-0-0-0-170-48076-56814-255" goes to
         * get as a band. A non-numeric prefix, or any exception thrown from get, yields ERROR.
         */
        fun getElmetraBle(productId: String): DeviceBean {
            return try {
                val productType: Int = productId.substringBefore('-').toInt()
                get(productType, productId)
            } catch (e: Throwable) {
                ERROR
            }
        }

        fun get(type: Int, productId: String?, mac: String? = null): DeviceBean {
            return if (productId == ERROR.productId || (productId.isNullOrEmpty() && mac.isNullOrEmpty())) {
                ERROR
            } else {
                // The id is derived only when productId is empty and the MAC is valid. A null
                // productId with an invalid MAC returns ERROR below.
                val id = if (productId.isNullOrEmpty() && BluetoothAdapter.checkBluetoothAddress(mac)) {
                    macToProductId(type, mac!!)
                } else {
                    productId ?: return ERROR
                }
                // A missing MAC is rebuilt from the id, and it becomes null if the id lacks the
                // eight-part form.
                val tmpMac = if (mac.isNullOrEmpty()) productIdToMac(id) else mac
                return when (type) {
                    TYPE_WATCH -> DeviceBean.s1(id, tmpMac)
                    TYPE_BAND -> DeviceBean.elmetraBand(id, tmpMac)
                    // Scale beans take the caller's productId and mac exactly as passed, not the
                    // derived id or the rebuilt MAC.
                    TYPE_SCALE -> scale(productId ?: "", mac)
                    else -> ERROR
                }
            }
        }

        fun scale(sn: String, mac: String?): DeviceBean {
            return DeviceBean(
                productId = sn,
                userId = UserProvider.userId,
                type = TYPE_SCALE,
                mac = mac,
                isBle = false,
                mtu = 0
            )
        }

        fun s1(productId: String, mac: String?): DeviceBean {
            return DeviceBean(
                productId = productId,
                userId = UserProvider.userId,
                type = TYPE_WATCH,
                mac = mac,
                isBle = true,
                mtu = 0
            )
        }

        fun elmetraBand(productId: String, mac: String?): DeviceBean {
            return DeviceBean(
                productId = productId,
                userId = UserProvider.userId,
                type = TYPE_BAND,
                mac = mac,
                isBle = true,
                mtu = 0
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<DeviceBean?> = object : Parcelable.Creator<DeviceBean?> {
            // Reads the fields in the order writeToParcel writes them, and productId and userId
            // must be non-null.
            override fun createFromParcel(parcel: Parcel): DeviceBean {
                return DeviceBean(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<DeviceBean?> {
                return arrayOfNulls(size)
            }

        }

        /**
         * Each two-digit hex group becomes a byte value, and bytes 2–3 and 4–5 are packed into
         * 16-bit numbers. For type 185 and AA:BB:CC:DD:EE:FF this gives 170, 187*256+204=48076,
         * 221*256+238=56814 and 255, so the id is "185-0-0-0-170-48076-56814-255". Fewer than six
         * hex pairs throws.
         */
        fun macToProductId(productType: Int, mac: String): String {
            val elements = Regex("[a-fA-F0-9]{2}").findAll(mac)
                .map { it.value.toShort(16) }
                .toList()
                .toShortArray()
            return "$productType-0-0-0-${elements[0]}-${(elements[1].toInt() shl 8) + elements[2]}-" +
                    "${(elements[3].toInt() shl 8) + elements[4]}-${elements[5]}"
        }

        /**
         * Reverses macToProductId, so the id above gives AA:BB:CC:DD:EE:FF. An id without eight
         * parts or with another type code returns null, while non-numeric byte fields throw.
         */
        fun productIdToMac(productId: String): String? {
            val elements: List<String> = productId.split("-").takeIf { list -> list.size == 8 } ?: return null
            val productType: Int = elements[0].toIntOrNull() ?: return null
            if (productType != TYPE_WATCH && productType != TYPE_BAND && productType != 192) return null
            val first = String.format("%02x", elements[4].toShort())
            val second = String.format("%02x", (elements[5].toInt() and 0xFF00) shr 8)
            val third = String.format("%02x", elements[5].toInt() and 0xFF)
            val fourth = String.format("%02x", (elements[6].toInt() and 0xFF00) shr 8)
            val fifth = String.format("%02x", elements[6].toInt() and 0xFF)
            val last = String.format("%02x", elements[7].toShort())
            return "$first:$second:$third:$fourth:$fifth:$last".uppercase()
        }

    }

    /**
     * Two beans for one device stay equal when type, mac, mtu or status differ, and hashCode uses
     * the same two fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DeviceBean

        if (userId != other.userId) return false
        if (productId != other.productId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + productId.hashCode()
        return result
    }

    override fun toString(): String {
        return "DeviceBean(productId=$productId, userId=$userId, type=$type, mac=$mac, isBle=$isBle, mtu=$mtu)"
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productId)
        parcel.writeString(userId)
        parcel.writeInt(type)
        parcel.writeString(mac)
        parcel.writeInt(if (isBle) 1 else 0)
        parcel.writeInt(mtu)
    }

}
