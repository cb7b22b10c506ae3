/*
 * Measures and clears the training cache directory, and chains the logout steps. Both cache
 * methods share cacheSize: getCacheFileSize adds every file's length into it, and
 * clearTrainingCache subtracts each deleted file from it. Running the size query before clearing
 * lets the clear stream count down from the measured total. Logout runs three completables in a
 * fixed order and delivers the result on the main thread.
 */
package com.elmetra.sports2b.user.settings

import com.bradetro.xrouter.XRouter
import com.elmetra.corelab.http.SchedulersTransformer
import com.elmetra.corelab.http.SingleSchedulersTransformer
import com.elmetra.corelab.mvvm.DisposableViewModel
import com.elmetra.corelab.utils.FileConstants
import com.elmetra.corelab.utils.getAppContext
import com.elmetra.sports2b.user.module.UserModule
import com.elmetra.sports2b.user.service.UserProvider
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File
import kotlin.math.max

class SettingsViewModel : DisposableViewModel() {
    internal var cacheSize = 0L
    internal val cacheDir = File(FileConstants.userTrainingCacheDir)
    private val userModel = UserModule()

    fun getCacheFileSize(): Single<Long> = Single.create<Long> {
        fun sumSizes(file: File) {
            if (file.isDirectory) {
                file.listFiles().forEach { sumSizes(it) }
            } else {
                cacheSize += file.length()
            }
        }

        sumSizes(cacheDir)
        if (!it.isDisposed) {
            it.onSuccess(cacheSize)
        }
    }.compose(SingleSchedulersTransformer())

    fun clearTrainingCache(): Flowable<Long> = Flowable.create<Long>({
        fun clear(file: File) {
            if (file.isDirectory) {
                file.listFiles().forEach { clear(it) }
                // The directory is deleted only after its children, because File.delete fails on a
                // non-empty directory.
                file.delete()
            } else {
                cacheSize -= file.length()
                file.delete()
                if (!it.isCancelled) {
                    // Emits the bytes left after each file, clamped at zero; for example, with 100
                    // counted, deleting a 40-byte file emits 60.
                    it.onNext(max(cacheSize, 0L))
                }
            }
        }

        // The router target clears its resource cache before any local file is deleted.
        XRouter.with(getAppContext()).target("clearResourceCache").route()
        clear(cacheDir)
        if (!it.isCancelled) {
            it.onComplete()
        }
    }, BackpressureStrategy.LATEST).compose(SchedulersTransformer())

    fun logout(): Completable {
        val fetchDataUserLogout = userModel.logout()
        val fetchUserLogout = UserProvider.logout()
        // The route result is cast to Completable, so a non-Completable result throws here, before
        // the chain is built.
        val fetchIMLogout = XRouter.with(getAppContext()).target("timLogout").route().obj as Completable
        // Each logout starts only after the previous one completes, and an error skips the rest.
        return fetchDataUserLogout
                .andThen(fetchUserLogout)
                .andThen(fetchIMLogout)
                .observeOn(AndroidSchedulers.mainThread())
    }
}
