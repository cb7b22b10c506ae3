/*
 * Thrown as a BleException when a BLE device lookup fails, with a message.
 */
package com.elmetra.devices.exception

import com.elmetra.corelab.exception.BleException

class BleDeviceNotFoundException(override val message: String) : BleException(message)
