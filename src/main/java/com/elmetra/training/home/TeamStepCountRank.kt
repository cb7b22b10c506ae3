/*
 * Gson-mapped team entry in a ranking, with user_count mapped to userCount.
 */
package com.elmetra.training.home

import com.google.gson.annotations.SerializedName

data class TeamStepCountRank(
        val id: Int,
        val name: String,
        val ranking: Int,
        @SerializedName("user_count") val userCount: Int,
        val type: Int
)
