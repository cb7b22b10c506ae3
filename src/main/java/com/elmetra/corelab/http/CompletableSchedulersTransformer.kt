/*
 * Runs a Completable's subscription and disposal on the RxJava io scheduler and delivers its
 * completion or error on the Android main thread, for use with compose().
 */
package com.elmetra.corelab.http

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 通用线程切换辅助类 主线程订阅 子线程处理耗时任务 主线程结果回调
 */
class CompletableSchedulersTransformer : CompletableTransformer {

    /** 通用线程切换 */
    override fun apply(upstream: Completable): CompletableSource {
        return upstream
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
