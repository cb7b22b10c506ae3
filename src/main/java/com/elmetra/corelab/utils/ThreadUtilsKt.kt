/*
 * Top-level shortcuts for ThreadUtils with delay defaulting to zero; the one-argument overloads
 * give Java callers a form without a delay.
 */
@file:JvmName("ThreadUtilsKt")

package com.elmetra.corelab.utils

fun UI(delay: Long = 0, callBack: () -> Unit) {
    ThreadUtils.ui(callBack, delay)
}

fun IO(delay: Long = 0, callBack: () -> Unit) {
    ThreadUtils.io(callBack, delay)
}

fun IO(callBack: () -> Unit) {
    IO(0, callBack)
}

fun UI(callBack: () -> Unit) {
    UI(0, callBack)
}
