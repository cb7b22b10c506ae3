/*
 * Mutable holder of a version number and an optional resource list, defaulting to zero and null.
 */
package com.elmetra.training.model

data class TrainingCoursesVersionData (


        var resource_list: List<TrainingCoursesResourceData>? = null,

        var version: Float = 0f
)
