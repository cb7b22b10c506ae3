/*
 * Holds the server time from now_timestamp, which OSSModel unwraps into a Long.
 */
package com.elmetra.corelab.oss

import com.google.gson.annotations.SerializedName

data class TimeStampBean(
        @SerializedName("now_timestamp")
        val timeStamp: Long
)
