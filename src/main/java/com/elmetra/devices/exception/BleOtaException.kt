/*
 * A BleException that also carries the OTA update data and the device's current version string, so
 * catchers can act on both. It also implements IgnoreMessageException.
 */
package com.elmetra.devices.exception

import com.elmetra.corelab.exception.BleException
import com.elmetra.corelab.exception.IgnoreMessageException
import com.elmetra.devices.ble.OTAUpdateBean

class BleOtaException : BleException, IgnoreMessageException {

    val ota: OTAUpdateBean
    val curVersion: String

    /**
     * The only constructor, so the OTA data and version are always set.
     */
    constructor(message: String, ota: OTAUpdateBean, curVersion: String)
            : super(message) {
        this.ota = ota
        this.curVersion = curVersion
    }
}
