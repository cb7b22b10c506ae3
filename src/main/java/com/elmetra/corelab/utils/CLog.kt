/*
 * Wraps android.util.Log.d so every message goes out under one fixed tag.
 */
package com.elmetra.corelab.utils

import android.util.Log

/**
 * Debug log of the training and download flows, under the tag "TS".
 */
object CLog {
    private const val TAG = "TS"

    @JvmStatic
    fun TS(message: String) {
        Log.d(TAG, message)
    }
}
