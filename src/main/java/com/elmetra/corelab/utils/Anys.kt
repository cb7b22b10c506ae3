/*
 * Reads a superclass generic argument by reflection, runs a block while printing and swallowing
 * every Throwable, and logs toString to Logger and to verbose Logcat.
 */
package com.elmetra.corelab.utils

import android.util.Log

import java.lang.reflect.ParameterizedType

@Suppress("UNCHECKED_CAST")
fun <T>Any.getGenericClass(index: Int): Class<T> {
    // Only the direct superclass is checked, and a missing or non-class argument throws
    // IllegalStateException.
    val type = (this::class.java.genericSuperclass as? ParameterizedType)
        ?.actualTypeArguments
        ?.get(index)
    return (type as? Class<*> ?: throw IllegalStateException("Generic type miss")) as Class<T>
}

fun tryCatch(block: () -> Unit) {
    try {
        block()
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}

fun Any.logImportant(tag: String = "Elmetra2B") {
    logv(tag)
}

fun Any.logv(tag: String = "Elmetra2B") {
    val content = toString()
    Logger.writeLog(tag, content)
    Log.v(tag, content)
}
