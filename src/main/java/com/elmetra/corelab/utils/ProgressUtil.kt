/*
 * Maps a Long offset and total onto a ProgressBar as a whole percentage.
 */
package com.elmetra.corelab.utils

import android.widget.ProgressBar

object ProgressUtil {
    /**
     * Shows offset of total on the bar as a percentage: max becomes 100 and progress the share
     * done, so lengths beyond Int range fit. A total of 0 or less shows 0.
     */
    @JvmStatic
    fun calcProgressToViewAndMark(progressBar: ProgressBar, offset: Long, total: Long) {
        progressBar.max = 100
        // For example, 3 of 8 gives 300 / 8 = 37, rounded down.
        progressBar.progress = if (total > 0) (offset.coerceIn(0, total) * 100 / total).toInt() else 0
    }
}
