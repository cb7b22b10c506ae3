/*
 * Holds one pace segment's values: its index, pace text, seconds, running total, bar progress and
 * flags. Only progress, isFast, isLastNotFull and description can change after construction.
 */
package com.elmetra.record.other.detail.bean

class PaceBean(
        //序号
        val index: Int,
        //配速
        val pace: String,
        //秒数
        val duration: Int,
        //总时长
        val totalDuration: Int,
        //柱状进度条
        var progress: Int,
        //是否为较快的配速
        var isFast: Boolean = false,
        //是否为最后一段不足整公里
        var isLastNotFull: Boolean
) {
    /**
     * Starts null and is not set by the constructor; while unset, toString prints it as "null".
     */
    var description: String? = null

    override fun toString(): String {
        return "PaceBean(index=$index, pace='$pace', duration=$duration, totalDuration=$totalDuration, progress=$progress, isFast=$isFast, isLastNotFull=$isLastNotFull, description=$description)"
    }
}
