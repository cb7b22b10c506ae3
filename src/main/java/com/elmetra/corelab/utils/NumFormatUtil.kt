/*
 * A new DecimalFormat is built on each call, so no formatter instance is shared between threads.
 */
package com.elmetra.corelab.utils

import java.text.DecimalFormat

object NumFormatUtil {
    /**
     * Formats with a DecimalFormat pattern, e.g. format(3.456, "#.##") gives "3.46". Rounding is
     * DecimalFormat's default, half-even.
     */
    @JvmStatic
    fun format(value: Double, pattern: String): String = DecimalFormat(pattern).format(value)
}
