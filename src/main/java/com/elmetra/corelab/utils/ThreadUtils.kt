/*
 * Runs callbacks on the main thread through a Handler or on a three-thread scheduled pool, each
 * after a delay in milliseconds.
 */
package com.elmetra.corelab.utils

import android.os.Handler
import android.os.Looper

import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

internal object ThreadUtils {

    private val handler = Handler(Looper.getMainLooper())

    private val ioThread = Executors.newScheduledThreadPool(3)

    fun ui(callBack: () -> Unit, delay: Long) {
        // Only a zero delay on the main thread runs inline; otherwise the callback is posted, even
        // when there is no delay.
        if (delay == 0L && this.isUIThread()) {
            callBack.invoke()
        } else {
            handler.postDelayed({ callBack.invoke() }, delay)
        }
    }

    fun io(callBack: () -> Unit, delay: Long) {
        with(ioThread) {
            schedule({ callBack.invoke() }, delay, TimeUnit.MILLISECONDS)
        }
    }

    private fun isUIThread() = Thread.currentThread().id == Looper.getMainLooper().thread.id

}
