package com.elmetra.corelab.gson

/**
 * 用来标记哪个属性忽略Gson序列化与反序列化
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD, AnnotationTarget.CLASS)
annotation class IgnoreGson(val deserialise: Boolean = true, val serialise: Boolean = true)
