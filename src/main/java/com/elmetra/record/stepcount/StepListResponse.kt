/*
 * One page of daily step records plus the server's has_more flag.
 */
package com.elmetra.record.stepcount

import com.google.gson.annotations.SerializedName

internal class StepListResponse(
        @SerializedName("has_more") val hasMore: Boolean,
        val data: List<DailyStepBean>)
