/*
 * Holds the IM SDK app id, user id and user signature, which Gson reads from snake_case JSON keys.
 */
package com.elmetra.sports2b.tim

import com.google.gson.annotations.SerializedName

data class IMConfigBean constructor(
        @SerializedName("sdk_app_id")
        val appId: Int = 0,
        @SerializedName("user_id")
        val userId: String = "",
        @SerializedName("user_sig")
        val token: String = ""
)
