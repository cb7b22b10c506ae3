package com.elmetra.training.home

import com.google.gson.annotations.SerializedName

/**
 * {
"id": 1000003,
"name": "12班",
"is_leaf": true
}
 *
 */
data class TeamBean(
        val id: Long,
        val name: String,
        @SerializedName("is_leaf") val isLeaf: Boolean
)
