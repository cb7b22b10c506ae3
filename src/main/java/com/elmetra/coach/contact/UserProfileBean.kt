/*
 * Profile of a user with Gson field mapping for the snake_case keys user_id, user_name and
 * avatar_url. userName has no default, so Kotlin callers must always pass it.
 */
package com.elmetra.coach.contact

import com.elmetra.sports2b.user.bean.ClubBean
import com.elmetra.sports2b.user.bean.TeamBean
import com.google.gson.annotations.SerializedName

class UserProfileBean(
    @SerializedName("user_id")
    val userId:String = "",
    @SerializedName("user_name")
    val userName:String,
    @SerializedName("avatar_url")
    val avatarUrl:String? = null,
    val age:Int = 0,
    val gender:Int = 1,
    val height:Float = 0f,
    val weight:Float = 0f,
    val mobile:String = "",
    val club:ClubBean? = null,
    val team:TeamBean? = null
)
