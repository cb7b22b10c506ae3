/*
 * Gson model of the home summary: star users, the user's and the team's monthly scores and ranks,
 * today's steps and target, a team step ranking, and the team.
 */
package com.elmetra.training.home

import com.google.gson.annotations.SerializedName

/**
 * Only the three star fields have defaults, so building this in code needs every other argument.
 */
class HomeInfo(
    @SerializedName("club_star")
    val clubStar: UserBean? = null,
    @SerializedName("team_star")
    val teamStar: UserBean? = null,
    @SerializedName("manage_star")
    val managerStar: UserBean? = null,
    @SerializedName("month_ranking")
    val monthRank: Int,
    @SerializedName("today_score")
    val dailyScore: Int,
    @SerializedName("month_score")
    val monthScore: Int,
    @SerializedName("team_month_ranking")
    val teamMonthRank: Int,
    @SerializedName("team_month_score")
    val teamMonthScore: Float,
    //健走数据
    @SerializedName("steps")
    val dailyStepCount: Int,
    @SerializedName("steps_ranking")
    val dailyStepCountRank: Int,
    @SerializedName("daily_target_steps")
    val dailyTargetStepCount: Int,
    @SerializedName("ranking_list")
    val stepRank: List<TeamStepCountRank>?,
    //俱乐部
    val team: TeamBean
)
