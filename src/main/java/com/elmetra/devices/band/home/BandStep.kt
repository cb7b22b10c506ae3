/*
 * Gson-mapped step summary; steps maps to stepCount, cur_date to date and total_time to duration.
 */
package com.elmetra.devices.band.home

import com.google.gson.annotations.SerializedName

class BandStep(
    val calories: Float,
    @SerializedName("cur_date")
    val date: Long,
    val distance: Int,
    @SerializedName("steps")
    val stepCount: Int,
    @SerializedName("total_time")
    val duration: Int,
    @SerializedName( "data_source")
    val dataSource: Int
)
