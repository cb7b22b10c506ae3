/*
 * Adds up downloaded byte counts and formats the running total as a readable size.
 */
package com.elmetra.corelab.utils

import com.liulishuo.okdownload.core.Util

class LengthCalculator {
    var currentBytes: Long = 0

    @Synchronized
    fun downloading(increaseBytes: Long) {
        this.currentBytes += increaseBytes
    }

    fun length(): String = Util.humanReadableBytes(currentBytes, true)
}
