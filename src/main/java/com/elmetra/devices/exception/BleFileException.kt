/*
 * A BleException variant for BLE file failures, which only carries a message.
 */
package com.elmetra.devices.exception

import com.elmetra.corelab.exception.BleException

class BleFileException(override val message: String) : BleException(message)
