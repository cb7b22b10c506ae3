/*
 * Supplies the walking header of the statistics list by passing through the preformatted score,
 * duration, calories and speed from an optional StatisticsBean. When that bean is null, these
 * labels are null, while the title and background image still come from resources.
 */
package com.elmetra.record.other.list.bean

import android.graphics.drawable.Drawable
import com.elmetra.corelab.utils.getDrawable
import com.elmetra.corelab.utils.getString
import com.elmetra.record.R

class WalkingStatisticBean(private val statisticsBean: StatisticsBean?) : StatisticsToHeaderBean {

    override val title: CharSequence get() {
        return getString(R.string.walking)
    }

    override val totalScore: CharSequence? get() {
        return statisticsBean?.formatScore
    }

    override val leftLabel: CharSequence? get() {
        return statisticsBean?.formatDuration
    }

    override val centerLabel: CharSequence? get() {
        return statisticsBean?.formatCalories
    }

    override val rightLabel: CharSequence? get() {
        return statisticsBean?.formatSpeed
    }

    override val image: Drawable? get() {
        return getDrawable(R.drawable.img_walking_bg)
    }

    override val totalCount: CharSequence get() {
        // A null statisticsBean gives a count of 0 in the format_walking_count string.
        return getString(R.string.format_walking_count, statisticsBean?.totalCount ?: 0)
    }
}
