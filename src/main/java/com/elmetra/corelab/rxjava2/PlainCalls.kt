/*
 * Non-extension wrappers around the AutoDispose and dispose helpers, for callers that cannot use
 * Kotlin extension syntax. Each one only forwards to the matching extension, with the same
 * lifecycle owner and result.
 */
package com.elmetra.corelab.rxjava2

import androidx.lifecycle.LifecycleOwner
import com.uber.autodispose.CompletableSubscribeProxy
import com.uber.autodispose.FlowableSubscribeProxy
import com.uber.autodispose.SingleSubscribeProxy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.Disposable

/**
 * autoDisposableDefault(source, owner) / disposeSafely(disposable), the plain forms of the
 * extensions in Inlines.kt.
 */
fun <T> autoDisposableDefault(flowable: Flowable<T>, lifecycleOwner: LifecycleOwner): FlowableSubscribeProxy<T> =
    flowable.autoDisposableDefault(lifecycleOwner)

fun autoDisposableDefault(completable: Completable, lifecycleOwner: LifecycleOwner): CompletableSubscribeProxy =
    completable.autoDisposableDefault(lifecycleOwner)

fun <T> autoDisposableDefault(single: Single<T>, lifecycleOwner: LifecycleOwner): SingleSubscribeProxy<T> =
    single.autoDisposableDefault(lifecycleOwner)

/**
 * Accepts a null disposable and returns whatever the extension returns for it.
 */
fun disposeSafely(disposable: Disposable?): Disposable? = disposable.disposeSafely()
