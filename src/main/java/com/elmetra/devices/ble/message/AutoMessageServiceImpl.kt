/*
 * Maps each call or message request to a Cmds command, then writes it or waits for one response
 * from that device.
 */
package com.elmetra.devices.ble.message

import com.elmetra.devices.ble.cmd.Cmds
import com.elmetra.devices.ble.rxjava2.responseOnceData
import com.elmetra.devices.ble.rxjava2.writeFlatMapCompletable

import io.reactivex.Completable
import io.reactivex.Single

import kotlin.math.min

class AutoMessageServiceImpl : AutoMessageService {
    override fun writeMessage(mac: String, type: Int, mtu: Int, utf8: String): Completable {
        // Caps the text at 150 chars, so a 200-char string sends only its first 150.
        return writeFlatMapCompletable(mac, Cmds.writeMessage(type, mtu, utf8.substring(0, min(150, utf8.length))))
    }

    override fun writeCallStatus(mac: String, enable: Boolean): Completable {
        return writeFlatMapCompletable(mac, Cmds.writeCallStatus(enable))
    }

    override fun notifyCallControl(mac: String): Single<Int> {
        // Reads the first response byte as unsigned, so 0xFF gives 255, not -1.
        return responseOnceData(mac, Cmds.readCallStatus()).map { it[0].toUByte().toInt() }
    }
}
