/*
 * Runs a Maybe's subscription and disposal on the RxJava io scheduler and delivers its success,
 * completion or error on the Android main thread.
 */
package com.elmetra.corelab.http

import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.MaybeTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 通用线程切换辅助类 主线程订阅 子线程处理耗时任务 主线程结果回调
 */
class MaybeSchedulersTransformer<T> : MaybeTransformer<T, T> {

    /** 通用线程切换 */
    override fun apply(upstream: Maybe<T>): MaybeSource<T> {
        return upstream
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
