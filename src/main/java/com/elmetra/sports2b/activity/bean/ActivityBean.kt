/*
 * Gson-mapped model of one activity list entry. Snake_case JSON keys are bound through
 * SerializedName, and the live, challenge and advert payloads are nullable, so any of them may be
 * absent.
 */
package com.elmetra.sports2b.activity.bean

import com.elmetra.corelab.config.AdvertBean
import com.google.gson.annotations.SerializedName

class ActivityBean(
    @SerializedName("source_id") val sourceId: Int,
    @SerializedName("source_type") val sourceType: Int,
    val name: String,
    @SerializedName("is_top") val isTop: Boolean,
    @SerializedName("image_url") val imageUrl: String,
    @SerializedName("live_info") val liveInfo: LiveInfo?,
    @SerializedName("challenge_info") val competitionInfo: CompetitionBean?,
    @SerializedName("advert_info") val advertInfo: AdvertBean?
)
