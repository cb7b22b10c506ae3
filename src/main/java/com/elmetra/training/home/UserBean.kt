/*
 * Gson-mapped user record pairing a user name with an avatar URL.
 */
package com.elmetra.training.home

import com.google.gson.annotations.SerializedName

data class UserBean(
        @SerializedName("user_name")
        val name: String,
        @SerializedName("avatar_url")
        val avatar:String
)
