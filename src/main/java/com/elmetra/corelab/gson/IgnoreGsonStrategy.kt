/*
 * A Gson exclusion strategy driven by @IgnoreGson. Each instance serves one direction, chosen by
 * the serializer flag. It skips a class or field only when its annotation sets that direction's
 * flag to true. An element with no annotation gives null, and null == true is false, so it is
 * kept.
 */
package com.elmetra.corelab.gson

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes

class IgnoreGsonStrategy(private val serializer : Boolean) : ExclusionStrategy {
    override fun shouldSkipClass(clazz: Class<*>): Boolean {
        return if (serializer) clazz.getAnnotation(IgnoreGson::class.java)?.serialise == true else clazz.getAnnotation(IgnoreGson::class.java)?.deserialise == true
    }

    /**
     * 过滤字段
     */
    override fun shouldSkipField(f: FieldAttributes): Boolean {
        return if (serializer) f.getAnnotation(IgnoreGson::class.java)?.serialise == true else f.getAnnotation(IgnoreGson::class.java)?.deserialise == true
    }
}
