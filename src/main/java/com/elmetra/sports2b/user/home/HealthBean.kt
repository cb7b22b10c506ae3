/*
 * Holds a user's health summary as parsed by Gson, where SerializedName maps the snake_case JSON
 * keys, and turns its raw numbers into display strings. Each format property is lazy, so its text
 * is built once, on first read, from the immutable constructor values. Values that are zero or
 * negative give an empty string instead of text.
 */
package com.elmetra.sports2b.user.home

import com.elmetra.corelab.utils.formatAsTime5
import com.elmetra.devices.scale.MemberWeightRecord
import com.elmetra.sports2b.user.bean.ClubBean
import com.elmetra.sports2b.user.bean.TeamBean
import com.google.gson.annotations.SerializedName
import java.text.DecimalFormat
import kotlin.math.floor

data class HealthBean(
    @SerializedName("avatar_url") val userAvatar: String = "",
    @SerializedName("user_name") val userName: String = "",
    val mobile: String = "",
    val club: ClubBean? = null,
    val team: TeamBean? = null,
    val score: Int = 0,
    @SerializedName("data_source") val dataSource: Int = 0,
    @SerializedName("fitness_time") val fitness: Long = 0,
    @SerializedName("today_steps") val stepCount: Int = 0,
    @SerializedName("run_distance") val runningDistance: Int = 0,
    @SerializedName("walk_distance") val walkingDistance: Int = 0,
    @SerializedName("ride_distance") val ridingDistance: Int = 0,
    @SerializedName("swim_time") val swimmingTime: Long = 0L,
    @SerializedName("un_claim_count") val unClaimCount: Int = 0,
    @SerializedName("scale_record_list") val scaleRecordList: MutableList<MemberWeightRecord> = arrayListOf()
) {
    /**
     * The Long is narrowed with toInt before it is passed to formatAsTime5.
     */
    val formatFitness by lazy { if (fitness > 0) "共${formatAsTime5(fitness.toInt())}" else "" }
    val formatStepCount by lazy { "今日${stepCount}步" }

    // Distances are in metres; truncated to 0.01 km
    val formatRunning by lazy {
        // For example, 12345 m becomes 12345/10f = 1234.5, floor gives 1234, and /100 gives 12.34,
        // shown as 共12.34公里. A distance of 9 m becomes 0.9, then 0, and shows as 共0.00公里.
        if (runningDistance > 0) DecimalFormat("共0.00公里").format(floor(runningDistance / 10f) / 100)
        else ""
    }
    val formatWalking by lazy {
        if (walkingDistance > 0) DecimalFormat("共0.00公里").format(floor(walkingDistance / 10f) / 100)
        else ""
    }
    val formatRiding by lazy {
        if (ridingDistance > 0) DecimalFormat("共0.00公里").format(floor(ridingDistance / 10f) / 100)
        else ""
    }

    val formatSwimming by lazy {
        if (swimmingTime > 0L) "共${formatAsTime5(swimmingTime.toInt())}"
        else ""
    }

    /**
     * True once any weight record came with the summary; the list defaults to empty when none is
     * given.
     */
    fun hasScaleRecord(): Boolean = scaleRecordList.isNotEmpty()
}
