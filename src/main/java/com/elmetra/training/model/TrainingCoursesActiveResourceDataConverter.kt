/*
 * Converts lists of course resource records to and from JSON text through the corelab toJson and
 * toObject helpers.
 */
package com.elmetra.training.model

import com.elmetra.corelab.utils.toJson
import com.elmetra.corelab.utils.toObject
import com.google.gson.reflect.TypeToken

class TrainingCoursesActiveResourceDataConverter {
  
    fun toJson(data: List<TrainingCoursesActiveResourceData>?) = data.toJson()
    
    fun fromJson(json: String): List<TrainingCoursesActiveResourceData> {
        // The TypeToken subclass keeps the generic List element type, which erasure would drop, so
        // parsed items become resource records.
        val type = object : TypeToken<List<TrainingCoursesActiveResourceData>>() {}.type
        return json.toObject(type)
    }
}
