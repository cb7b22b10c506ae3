/*
 * Room entity keeping read and write MTU limits and a retry count under an id that defaults to
 * PHONE_ID.
 */
package com.elmetra.devices.bean

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class MtuBean(
    @PrimaryKey
    var id: String = PHONE_ID,
    var maxReadMtu: Int,
    var maxWriteMtu: Int,
    var retryCount: Int = 0
) {
    companion object {
        const val PHONE_ID = "phone"
        val ERROR = MtuBean("", 0, 0, 0)
    }
}
