/*
 * Score rule from the server: a score type and its unit_sec value, mapped by Gson.
 */
package com.elmetra.corelab.config

import com.google.gson.annotations.SerializedName

class ScoreRuleBean(
    @SerializedName("score_type")
    val scoreType: Int,
    @SerializedName("unit_sec")
    val value: Int
)
