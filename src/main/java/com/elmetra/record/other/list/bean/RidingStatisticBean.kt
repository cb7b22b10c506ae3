/*
 * Adapts a riding StatisticsBean to the StatisticsToHeaderBean header. The distance block,
 * duration, calories and speed come from the bean's formatted properties. A null bean gives null
 * score and labels and a count of 0.
 */
package com.elmetra.record.other.list.bean

import android.graphics.drawable.Drawable

import com.elmetra.corelab.utils.getDrawable
import com.elmetra.corelab.utils.getString
import com.elmetra.record.R

class RidingStatisticBean(private val statisticsBean: StatisticsBean?) :
    StatisticsToHeaderBean {
    override val title: CharSequence
        get() = "骑行"

    override val totalScore: CharSequence? get() = statisticsBean?.formatScore

    override val leftLabel: CharSequence? get() = statisticsBean?.formatDuration
    override val centerLabel: CharSequence? get() = statisticsBean?.formatCalories
    override val rightLabel: CharSequence? get() = statisticsBean?.formatSpeed
    override val image: Drawable?
        get() = getDrawable(R.drawable.img_riding_bg)
    override val totalCount: CharSequence get() = getString(R.string.format_riding_count, statisticsBean?.totalCount ?: 0)

}
