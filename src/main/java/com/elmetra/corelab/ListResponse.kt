/*
 * Gson model for a paged list reply; the items may arrive under any of three keys.
 */
package com.elmetra.corelab

import com.google.gson.annotations.SerializedName

class ListResponse<T>(
    @SerializedName("has_more")
    val hasMore: Boolean,
    @SerializedName(value = "data_list",alternate = ["class_list","data"])
    val data: List<T>,
    val total:Int = 0
)
