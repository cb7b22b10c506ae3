/*
 * Maps each index of a list to a value computed over a window of 2k elements that starts k before
 * it, reusing one KernelList view.
 */
@file:JvmName("ElevationHandleKt")

package com.elmetra.record.other.detail.model

import java.util.ArrayList
import java.util.RandomAccess

/**
 * 一维滑窗
 */
internal fun <T, R> Iterable<T>.fold1d(kernelSize: Int, transform: (List<T>) -> R): List<R> {
    val k = if (kernelSize > 10) {
        10
    } else {
        kernelSize
    }
    if (this !is RandomAccess || this !is List) {
        throw IllegalStateException()
    }
    val listSize = size
    check(k <= listSize / 2)
    val list = ArrayList<R>(listSize)
    KernelList(this).let { window ->

        for (index in 0 until listSize) {
            window.slide(index - k, index + k)
            // The same window object is re-slid on every turn, so transform must not keep it.
            list.add(transform(window))
        }
    }
    return list
}
