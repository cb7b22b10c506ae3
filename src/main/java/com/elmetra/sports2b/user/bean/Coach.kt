/*
 * Carries a coach's profile from JSON, with Gson mapping keys such as user_id and image_url onto
 * renamed fields.
 */
package com.elmetra.sports2b.user.bean

import com.google.gson.annotations.SerializedName

data class Coach(
    @SerializedName("user_id")
    val id: String?,
    @SerializedName("avatar_url")
    val avatarUrl: String?,
    @SerializedName("image_url")
    val bigImage: String?,
    @SerializedName("user_name")
    val userName: String?,
    @SerializedName("desc") val description: String? = null
)
