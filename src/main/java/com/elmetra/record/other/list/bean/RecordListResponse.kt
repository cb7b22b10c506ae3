/*
 * One page of records: T items under log_list, a hasMore paging flag and an R statistics object.
 */
package com.elmetra.record.other.list.bean

import com.google.gson.annotations.SerializedName

data class RecordListResponse<T, out R>(
    @SerializedName("has_more")
    val hasMore:Boolean =true,
    @SerializedName("log_list")
    val data : ArrayList<T> = arrayListOf(),
    @SerializedName("statistics")
    val extra : R)
