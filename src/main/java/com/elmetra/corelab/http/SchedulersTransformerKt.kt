/*
 * Creates, on first use, a scheduler backed by its own started HandlerThread, with true passed to
 * request asynchronous messages.
 */
@file:JvmName("SchedulersTransformerKt")

package com.elmetra.corelab.http

import android.os.HandlerThread
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers

val BLE: Scheduler by lazy {
    HandlerThread("GoFit_BLE Scheduler").apply { start() }.run {
        AndroidSchedulers.from(looper, true)
    }
}
