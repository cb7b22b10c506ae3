/*
 * Runs the subscription and disposal of Completable, Maybe, Single and Flowable streams on the BLE
 * scheduler, and delivers results on the Android main thread. A single instance can be passed to
 * compose() on any of the four types, since each apply overload builds the same chain. subscribeOn
 * picks where upstream work starts, and unsubscribeOn keeps disposal work off the main thread.
 * observeOn comes last, so every downstream callback runs on the main thread.
 */
package com.elmetra.corelab.http

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.MaybeTransformer
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers

import org.reactivestreams.Publisher

/**
 * 通用线程切换辅助类 主线程订阅 子线程处理耗时任务 主线程结果回调
 */
class BleSchedulerTransformer<T>
    : CompletableTransformer
    , MaybeTransformer<T, T>
    , SingleTransformer<T, T>
    , FlowableTransformer<T, T>{


    /** 通用线程切换 */
    override fun apply(upstream: Completable): CompletableSource {
        return upstream
            .subscribeOn(BLE)
            .unsubscribeOn(BLE)
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun apply(upstream: Maybe<T>): MaybeSource<T> {
        return upstream
            .subscribeOn(BLE)
            .unsubscribeOn(BLE)
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun apply(upstream: Single<T>): SingleSource<T> {
        return upstream
            .subscribeOn(BLE)
            .unsubscribeOn(BLE)
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun apply(upstream: Flowable<T>): Publisher<T> {
        return upstream
            .subscribeOn(BLE)
            .unsubscribeOn(BLE)
            .observeOn(AndroidSchedulers.mainThread())
    }
}
