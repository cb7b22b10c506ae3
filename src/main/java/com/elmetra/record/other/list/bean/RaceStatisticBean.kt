/*
 * Feeds the running header from an optional StatisticsBean. The title and background image are
 * fixed, and the count falls back to 0 when there are no statistics. Every other label passes the
 * bean's preformatted text through and becomes null when the bean is null.
 */
package com.elmetra.record.other.list.bean

import android.graphics.drawable.Drawable

import com.elmetra.corelab.utils.getDrawable
import com.elmetra.corelab.utils.getString
import com.elmetra.record.R

class RaceStatisticBean(private val statisticsBean:StatisticsBean?):StatisticsToHeaderBean {

    override val title: CharSequence
        get() ="跑步"
    override val image: Drawable?
        get() = getDrawable(R.drawable.img_race_bg)
    override val totalCount: CharSequence
        get() = getString(R.string.format_race_count, statisticsBean?.totalCount?:0)

    override val totalScore: CharSequence?
        get() = statisticsBean?.formatScore
    override val leftLabel: CharSequence?
        get() = statisticsBean?.formatDuration
    override val centerLabel: CharSequence?
        get() = statisticsBean?.formatCalories
    override val rightLabel: CharSequence?
        get() = statisticsBean?.formatPace

}
