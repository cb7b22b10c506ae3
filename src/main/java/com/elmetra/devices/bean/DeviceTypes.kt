/*
 * Holds shared UUID constants. UUID.fromString parses each one and throws IllegalArgumentException
 * if the text is malformed.
 */
package com.elmetra.devices.bean

import java.util.UUID

val UUID_ELMETRA_READ_SERVICE: UUID = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb")

val UUID_ELMETRA_READ_CHARACTER: UUID = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb")

val UUID_ELMETRA_NOTIFY_DESCRIPTER: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
