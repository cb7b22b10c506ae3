package com.elmetra.record.other.list.bean

import android.graphics.drawable.Drawable
import com.elmetra.corelab.utils.getDrawable
import com.elmetra.corelab.utils.getString
import com.elmetra.record.R

/**
 * A null statisticsBean gives null labels and a count of 0, while the title and image still show.
 */
class WalkingStatisticBean(private val statisticsBean: StatisticsBean?) : StatisticsToHeaderBean {

    override fun getTitle(): CharSequence {
        return getString(R.string.walking)
    }

    override fun getTotalScore(): CharSequence? {
        return statisticsBean?.getFormatScore()
    }

    override fun getLeftLabel(): CharSequence? {
        return statisticsBean?.getFormatDuration()
    }

    override fun getCenterLabel(): CharSequence? {
        return statisticsBean?.getFormatCalories()
    }

    override fun getRightLabel(): CharSequence? {
        return statisticsBean?.getFormatSpeed()
    }

    override fun getImage(): Drawable? {
        return getDrawable(R.drawable.img_walking_bg)
    }

    override fun getTotalCount(): CharSequence {
        return getString(R.string.format_walking_count, statisticsBean?.totalCount ?: 0)
    }
}
