/*
 * Challenge model deserialized by Gson that turns raw fields into display text for a challenge
 * card. Each formatting property is recomputed on every read from the constructor values. The join
 * state becomes a coloured span, the date strings become a compact range, and type, mode and
 * goalType pick the label and target wording. The private challenge object supplies only the name
 * used in the label for type 2.
 */
package com.elmetra.sports2b.activity.bean

import android.text.style.ForegroundColorSpan
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import com.elmetra.corelab.utils.getColor
import com.elmetra.sports2b.activity.R
import com.google.gson.annotations.SerializedName

class CompetitionBean(
    val id: String = "",
    @SerializedName("challenge_id") val challengeId: String,
    @SerializedName("image_url") val imageUrl: String? = null,
    val name: String = "",
    @SerializedName("begin_time") val startTime: String = "",
    @SerializedName("end_time") val endTime: String = "",
    @SerializedName("is_join") val isJoin: Boolean = false,
    @SerializedName("mode") val mode: Int = 0,// 0：团队赛；1：个人赛
    @SerializedName("goal_type") val goalType: Int = 0,  // 0：团队人均赛；1：团队累计赛
    val type: Int = 0,           // 挑战赛类别         0:步数排位赛；1:步数达标赛；2：奔跑赛；4：步数目标赛
    @SerializedName("total_steps")
    val totalSteps: Int = 0,      // 几天时走的总步数
    @SerializedName("total_stations")
    val totalStations: Int = 0,   // 奔跑赛里面几个站；
    @SerializedName("day_step_limit")
    val dayStepLimit: Int = 0,    //  达标累计步数的每天上限步数；
    @SerializedName("day_reach_steps")
    val dayReachSteps: Int = 0,   // 每日步数目标值；达标累计里为累计步数；
    val state: Int = 0,        // 0：未解锁；1：已解锁；2：正在比赛中；

    private val challenge: Challenge
) {
    /**
     * Shows green 已参加 when isJoin is true and grey 未参加 otherwise, with colours resolved through
     * getColor on each read.
     */
    val formatJoinState: CharSequence
        get() {
            return buildSpannedString {
                if (isJoin) {
                    inSpans(ForegroundColorSpan(getColor(R.color.rgb00bc71))) {
                        append("已参加")

                    }
                } else {
                    inSpans(ForegroundColorSpan(getColor(R.color.rgb575757))) {
                        append("未参加")

                    }
                }
            }
        }

    val formatTime: CharSequence
        get()  {
            // Turns dashes into dots, so the comparisons below split each date on its first dot
            // and compare only the leading segment.
            val beginDate = startTime.replace('-', '.')
            val endDate = endTime.replace('-', '.')

            return when {
                // Identical dates collapse to one value, for example a-b-c and a-b-c give a.b.c.
                beginDate == endDate -> {
                    beginDate
                }
                // When the leading segment matches, it is dropped from the end date: a-b-c and
                // a-d-e give a.b.c - d.e. Otherwise both full dates are joined with a bare dash
                // and no spaces.
                beginDate.substringBefore('.') == endDate.substringBefore('.') -> {
                    "$beginDate - ${endDate.substringAfter('.')}"
                }
                else -> {
                    "$beginDate-$endDate"
                }
            }
        }

    /**
     * Builds the category name, a middle dot, then the match kind. Mode 0 counts as team and any
     * other mode as individual, except for type 4, where an unknown mode adds nothing. A type not
     * listed here yields an empty string.
     */
    val formatLabel: CharSequence
        get() {
            return buildString {
                when (type) {
                    0 -> { // StepRanking
                        append("步数排位")
                        append('·')
                        append(if (mode == 0) "团队赛" else "个人赛")
                    }
                    1 -> { //StepReachGoal
                        append("步数达标")
                        append('·')
                        append(if (mode == 0) "团队赛" else "个人赛")
                    }
                    2 -> { // 奔跑赛
                        // Run challenges show the nested challenge's own name instead of a fixed
                        // category text.
                        append(challenge.name)
                        append('·')
                        append(if (mode == 0) "团队赛" else "个人赛")
                    }
                    4 -> {
                        append("步数目标")
                        append('·')
                        append(when (mode) {
                            // Team mode splits on goalType: 0 is per-capita, and any other value
                            // is cumulative.
                            0 -> if (goalType == 0) "团队人均赛" else "团队累计赛"

                            1 -> "个人赛"

                            else -> ""
                        })
                    }
                }
            }
        }

    /**
     * Goal line shown under the label. Ranking (type 0) and unlisted types give empty text, type 1
     * shows the daily step target, type 2 shows the station count, and type 4 reuses dayReachSteps
     * as a cumulative goal.
     */
    val formatTarget: CharSequence
        get() {
            return buildString {
                when (type) {
                    0 -> {
                        // StepRanking
                    }
                    1 -> {
                        //StepReachGoal
                        append("每日目标：${dayReachSteps}步")
                    }
                    2 -> { // 奔跑赛
                        append("共${totalStations}个站")
                    }
                    4 -> {
                        append(when (mode) {
                            0 -> if (goalType == 0) "人均累计目标：${dayReachSteps}步" else "累计目标：${dayReachSteps}步"

                            1 -> "累计目标：${dayReachSteps}步"

                            else -> ""
                        })

                    }
                }
            }
        }

    /**
     * Scales steps by 50 times 33 over 2700 using integer division, so 2700 steps give 1650 and 1
     * step gives 0. The product steps times 1650 exceeds the Int range above about 1.3 million
     * steps.
     */
    private fun stepToDistance(steps: Int): Int {
        val len = 50 //平均步长：50cm
        val onekm = 2700 //1公里走2700步
        val oneMeters = 33
        return (steps * len * oneMeters) / onekm
    }
}
