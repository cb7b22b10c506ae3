/*
 * Defines five fixed heart-rate zones as fractions of heart rate reserve and turns each bound into
 * beats per minute for the current user's age. The private constructor means the companion's five
 * instances are the only ones.
 */
package com.elmetra.devices.model

import com.elmetra.corelab.provider.UserProvider

class HeartRangeType private constructor(val typeName: String = "",
                                         private val min: Float = 0.0f,
                                         private val max: Float = 0.0f) {
    companion object {
        val HEART0 = HeartRangeType("热身放松", 0.5f, 0.6f)
        val HEART1 = HeartRangeType("有氧燃脂", 0.6f, 0.7f)
        val HEART2 = HeartRangeType("有氧耐力", 0.7f, 0.8f)
        val HEART3 = HeartRangeType("无氧耐力", 0.8f, 0.9f)
        val HEART4 = HeartRangeType("极限冲刺", 0.9f, 1f)
    }

    /**
     * Computed once, on first access, with the age at that moment; for age 30, HEART1 min is 0.6 ×
     * (220 − 30 − 70) + 70 = 142, truncated by toInt.
     */
    val minHeart: Int by lazy { getHeart(min) }
    val maxHeart: Int by lazy { getHeart(max) }

    // Heart rate reserve formula with a resting rate of 70
    private fun getHeart(ratio: Float): Int =
        (ratio * (220 - UserProvider.userAge - 70) + 70).toInt()

}
