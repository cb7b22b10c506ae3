/*
 * Club manager record read by Gson, where SerializedName maps the snake_case JSON keys and team
 * may be null.
 */
package com.elmetra.sports2b.user.settings.feedback

import com.elmetra.sports2b.user.bean.TeamBean
import com.google.gson.annotations.SerializedName

class ClubManagerBean(@SerializedName("user_id") val userId: String,
                      @SerializedName("avatar_url") val avatar: String,
                      @SerializedName("user_name") val username: String,
                      val team: TeamBean?)
