/*
 * Device error that carries a message, typed as a BleException and an IgnoreMessageException.
 */
package com.elmetra.devices.device

import com.elmetra.corelab.exception.BleException
import com.elmetra.corelab.exception.IgnoreMessageException

data class DeviceException(override val message: String) : BleException(message), IgnoreMessageException
