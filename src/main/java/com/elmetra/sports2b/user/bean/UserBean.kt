/*
 * Holds the signed-in user's profile as read by Gson, including nested coach, club and team
 * objects. getAge subtracts only calendar years, so it does not check whether the birthday has
 * passed yet this year.
 */
package com.elmetra.sports2b.user.bean

import com.elmetra.corelab.utils.secondToCalender
import com.google.gson.annotations.SerializedName

import java.util.Calendar

data class UserBean(
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("user_name")
    val name: String?,
    @SerializedName("mobile")
    val phone: String? = null,
    @SerializedName("avatar_url")
    val avatarUrl: String?,
    val birthday: Long,
    val gender: Int,
    val height: Float,
    val weight: Float,

    val role: Int = 0,
    @SerializedName("data_source")
    val dataSource: Int = 0,
    @SerializedName("member_id")
    val memberId: Long,
    val coach: Coach?,
    val club: ClubBean?,
    val team: TeamBean?,
    @SerializedName("is_fill") val isFill: Boolean = false
) {
    //年龄
    fun getAge() = Calendar.getInstance()[Calendar.YEAR] - secondToCalender(birthday)[Calendar.YEAR]
    /**
     * Each open check is true when that part of the profile is still missing: no club, no team, or
     * isFill not set.
     */
    fun openClub() = club == null
    fun openTeam() = team == null
    fun openProfile() = !isFill
}
