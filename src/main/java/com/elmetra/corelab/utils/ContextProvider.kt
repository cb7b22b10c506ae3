/*
 * Holds an app-wide Context by weak reference; getContext throws NullPointerException if none was
 * set or it has been collected.
 */
package com.elmetra.corelab.utils

import android.content.Context

import java.lang.ref.WeakReference

/**
 * 方便需要全局context的地方可以快速获取
 */
interface ContextProvider {
    companion object {
        internal var contextRef: WeakReference<Context> = WeakReference(null)

        fun getContext(): Context {
            return contextRef.get() ?: throw NullPointerException()
        }
        val context: Context @JvmName("requireContext") get() = getContext()
    }
}
