package com.elmetra.record.other.detail.model

/**
 * One elevation sample, from raw or median-smoothed data.
 */
data class ElevationInfo(
    /**
     * 时间戳
     */
    val time: Long,
    /**
     * 距离
     */
    val offset: Float,
    /**
     * 海拔
     */
    val elevation: Float
)
