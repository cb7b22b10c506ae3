/*
 * Gson-mapped structure holding the current club and current team, either of which may be null,
 * plus the list of child teams.
 */
package com.elmetra.sports2b.user

import com.elmetra.sports2b.user.bean.ClubBean
import com.elmetra.sports2b.user.bean.TeamBean
import com.google.gson.annotations.SerializedName

data class ClubStructureBean(
    @SerializedName("current_club")
    val club: ClubBean?,
    @SerializedName("current_team")
    val team: TeamBean?,
    @SerializedName("data_list")
    val children: List<TeamBean>
)
