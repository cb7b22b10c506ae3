/*
 * Holds a feature value and a SparseIntArray of capabilities, with constants 1 to 5 numbering
 * sensor data types.
 */
package com.elmetra.devices.bean

import android.util.SparseIntArray

class SensorAbilityBean(val feature: Int, val capabilities: SparseIntArray) {
    companion object {
        const val DATA_TYPE_GSENSOR = 1
        const val DATA_TYPE_GYRO = 2
        const val DATA_TYPE_HEART = 3
        const val DATA_TYPE_MAGNETITE = 4
        const val DATA_TYPE_BAROMETERS = 5
    }
}
