/*
 * Converts a list of course resources to a JSON string and back using the project's toJson and
 * toObject helpers. The anonymous TypeToken keeps the generic list element type, so fromJson can
 * rebuild TrainingCoursesResourceData items.
 */
package com.elmetra.training.model

import com.elmetra.corelab.utils.toJson
import com.elmetra.corelab.utils.toObject
import com.google.gson.reflect.TypeToken

class TrainingCoursesResourceDataConverter {
    fun toJson(data: List<TrainingCoursesResourceData>?): String {
        return data.toJson()
    }

    fun fromJson(json: String): List<TrainingCoursesResourceData> {
        return json.toObject(object : TypeToken<List<TrainingCoursesResourceData>>() {}.type)
    }
}
