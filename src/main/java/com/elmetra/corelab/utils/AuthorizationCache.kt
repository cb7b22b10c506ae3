/*
 * Caches the access token in memory, backed by a private preferences file.
 */
package com.elmetra.corelab.utils

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit

object AuthorizationCache {
    private val sharedPreferences: SharedPreferences by lazy {
        ContextProvider.getContext().getSharedPreferences("Authorization", Context.MODE_PRIVATE)
    }
    private var accessToken: String? = null

    internal fun save(accessToken: String) {
        sharedPreferences.edit {
            putString("accessToken", accessToken)
        }
        this.accessToken = accessToken
    }

    /**
     * On a miss, reads the stored token and caches it; a null result is read again on the next
     * call.
     */
    fun get() = accessToken ?: sharedPreferences.getString("accessToken", null).also { accessToken = it }

    fun clear() {
        accessToken = null
        // Clears the whole preferences file, not just the token key.
        sharedPreferences.edit { clear() }
    }
}
