/*
 * Converts a list of step groups to and from a JSON string through the shared toJson and toObject
 * helpers.
 */
package com.elmetra.training.model

import com.elmetra.corelab.utils.toJson
import com.elmetra.corelab.utils.toObject
import com.google.gson.reflect.TypeToken

class TrainingCoursesStepGroupConverter {

    fun toJson(data: MutableList<TrainingCoursesStepGroup>?): String {
        return data.toJson()
    }

    fun fromJson(json: String): MutableList<TrainingCoursesStepGroup> {
        // The anonymous TypeToken subclass keeps the element type despite generic erasure, so Gson
        // can build step groups rather than untyped maps.
        val listType = object : TypeToken<List<TrainingCoursesStepGroup>>() {}.type
        return json.toObject(listType)
    }
}
