/*
 * Holds one competition entry read through Gson field names and turns its raw codes into display
 * text for a list item. Each getter reads only constructor values, so results stay the same for
 * one instance. The type code picks which label and target text appear, mode and goalType refine
 * them, state chooses a colored status, and the two time strings are merged into one range.
 */
package com.elmetra.sports2b.activity.competition

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import com.elmetra.sports2b.activity.bean.Challenge
import com.google.gson.annotations.SerializedName
import java.text.DecimalFormat

/**
 * name             String，活动名称
 * id               String，活动id
 * is_join          boolean，是否报名
 * begin_time       String，比赛开始时间yyyy-MM-dd
 * end_time         String，比赛结束时间yyyy-MM-dd
 * state            int，赛事可显示的状态，0 未开始，1 进行中，2 结束
 * type             int，0：步数排位赛，1：步数达标赛，2：定向赛，4,3D步数达标赛
 * mode             int，”赛制”，0：团队，1：个人
 * day_step_limit   int，日步数上限
 * day_reach_steps  int，达标数（步数达标赛为每日达标数、3D步数达标赛为累计步数）
 * total_stations   int，定向赛站数
 * total_steps      int，定向赛总步数
 * goal_type        int，目标类型，0：人均赛，1：累计赛
 * image_url        String 定向赛标题背景图
 * challenge        Challenge 定向赛参数
 *
 */
class CompetitionBean(
    val id: String = "",
    @SerializedName("challenge_id")
    val challengeId: String,         //定向赛id
    @SerializedName("image_url")
    val imageUrl: String? = null,
    val name: String = "",
    @SerializedName("begin_time")
    val startTime: String = "",
    @SerializedName("end_time")
    val endTime: String = "",
    @SerializedName("is_join")
    val isJoin: Boolean = false,
    @SerializedName("mode")
    val mode: Int = 0,
    @SerializedName("goal_type")
    val goalType: Int = 0,
    val type: Int = 0,
    @SerializedName("total_steps")
    val totalSteps: Int = 0,
    @SerializedName("total_stations")
    val totalStations: Int = 0,
    @SerializedName("day_step_limit")
    val dayStepLimit: Int = 0,
    @SerializedName("day_reach_steps")
    val dayReachSteps: Int = 0,
    val state: Int = 0,
    private val challenge: Challenge
) {
    fun getFormatJoinState(): CharSequence = if (isJoin) "已参赛" else "未参赛"

    /**
     * Dashes become dots; when both ends share the part before the first dot, the end keeps only
     * what follows it, joined by a spaced dash, otherwise both full strings join with a bare dash.
     */
    fun getFormatTime(): CharSequence {
        val start = startTime.replace('-', '.')
        val end = endTime.replace('-', '.')
        return when {
            // Equal values, including two empty strings, show as a single time.
            start == end -> start
            start.substringBefore('.') == end.substringBefore('.') -> {
                buildString {
                    append(start)
                    append(" - ")
                    append(end.substringAfter('.'))
                }
            }
            else -> {
                buildString {
                    append(start)
                    append('-')
                    append(end)
                }
            }
        }
    }

    /**
     * Each known state is wrapped in a span over its whole text, so the color applies to every
     * character; any other state yields a plain empty string.
     */
    fun getFormatStage(): CharSequence = when (state) {
        0 -> SpannableString.valueOf("未开始").apply {
            setSpan(
                ForegroundColorSpan(Color.argb(255, 21, 153, 247)),
                0,
                length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        1 -> SpannableString.valueOf("进行中").apply {
            setSpan(
                ForegroundColorSpan(Color.argb(255, 43, 164, 24)),
                0,
                length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        2 -> SpannableString.valueOf("已结束").apply {
            setSpan(
                ForegroundColorSpan(Color.argb(255, 150, 150, 150)),
                0,
                length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        else -> ""
    }

    /**
     * Types outside 0, 1, 2 and 4 append nothing and return an empty string; for type 2 the prefix
     * comes from the challenge's name instead of fixed text.
     */
    fun getFormatLabel(): CharSequence = StringBuilder().apply {
        when (type) {
            0 -> {
                append("步数排位")
                append('·')
                append(if (mode == 0) "团队赛" else "个人赛")
            }
            1 -> {
                append("步数达标")
                append('·')
                append(if (mode == 0) "团队赛" else "个人赛")
            }
            2 -> {
                append(challenge.name)
                append('·')
                append(if (mode == 0) "团队赛" else "个人赛")
            }
            4 -> {
                append("步数目标")
                append('·')
                append(
                    when (mode) {
                        0 -> if (goalType == 0) "团队人均赛" else "团队累计赛"
                        1 -> "个人赛"
                        else -> ""
                    }
                )
            }
        }
    }.toString()

    /**
     * Type 0, and any type not matched below, gives an empty string.
     */
    fun getFormatTarget(): CharSequence = StringBuilder().apply {
        when (type) {
            1 -> append("每日目标：${dayReachSteps}步")
            2 -> {
                append("共${totalStations}个站")
                appendLine()
                // Distance in meters from stepToDistance is divided by 1000 as a float and printed
                // with two decimals; 2700 steps give 1650, shown as 1.65.
                append("${DecimalFormat("0.00").format(stepToDistance(totalSteps).div(1000f))}公里  ${totalSteps}步")
            }
            4 -> {
                append(
                    when (mode) {
                        0 -> if (goalType == 0) "人均累计目标：${dayReachSteps}步" else "累计目标：${dayReachSteps}步"
                        1 -> "累计目标：${dayReachSteps}步"
                        else -> ""
                    }
                )
            }
        }
    }.toString()

    /**
     * Integer arithmetic multiplies by 1650 before dividing by 2700, so the fraction is dropped:
     * 100 steps give 165000 / 2700 = 61.
     */
    private fun stepToDistance(step: Int) = step.times(50).times(33).div(2700)
}
