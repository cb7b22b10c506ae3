/*
 * Declares an exception for BLE timeouts, carrying only a message.
 */
package com.elmetra.devices.exception

import com.elmetra.corelab.exception.BleException

class BleTimeoutException(override val message: String) : BleException(message)
