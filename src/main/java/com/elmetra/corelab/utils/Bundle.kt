/*
 * Numeric lookups on a nullable Bundle or on an Intent's extras that accept any stored Number and
 * convert it to the type asked for. They return the default when the bundle is null, the key is
 * absent or the value is not a Number.
 */
package com.elmetra.corelab.utils

import android.content.Intent
import android.os.Bundle

fun Bundle?.requireByte(key: String, default: Byte): Byte {
    // Narrowing follows Kotlin Number rules, so an Int 300 read as a Byte gives 44 and a Double
    // 2.9 read as an Int gives 2.
    return (this?.get(key) as? Number)?.toByte() ?: default
}

fun Bundle?.requireShort(key: String, default: Short): Short {
    return (this?.get(key) as? Number)?.toShort() ?: default
}

fun Bundle?.requireInt(key: String, default: Int): Int {
    return (this?.get(key) as? Number)?.toInt() ?: default
}

fun Bundle?.requireFloat(key: String, default: Float): Float {
    return (this?.get(key) as? Number)?.toFloat() ?: default
}

fun Bundle?.requireLong(key: String, default: Long): Long {
    return (this?.get(key) as? Number)?.toLong() ?: default
}

fun Bundle?.requireDouble(key: String, default: Double): Double {
    return (this?.get(key) as? Number)?.toDouble() ?: default
}

/**
 * extras is null when the Intent has none, and the Bundle? overload then returns the default.
 */
fun Intent.requireByte(key: String, default: Byte) = extras.requireByte(key, default)

fun Intent.requireShort(key: String, default: Short) = extras.requireShort(key, default)

fun Intent.requireInt(key: String, default: Int) = extras.requireInt(key, default)

fun Intent.requireFloat(key: String, default: Float) = extras.requireFloat(key, default)

fun Intent.requireLong(key: String, default: Long) = extras.requireLong(key, default)

fun Intent.requireDouble(key: String, default: Double) = extras.requireDouble(key, default)
