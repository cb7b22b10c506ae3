/*
 * Prepares a React Native JS bundle for one path and publishes its preparation state as LiveData.
 * checkAndUpdateJSBundleAtFirst drives the work. It runs only from idle and posts preparing. It
 * swaps in the server's BundleInfo, downloads and unzips when the versioned .bundle file is
 * missing, then posts ready or failed depending on whether that file exists. getRNInstanceManager
 * returns null until the state is ready, then builds and keeps one ReactInstanceManager that loads
 * the extracted file. Download and extraction progress go to two private LiveData holders.
 */
package com.elmetra.sports.rnhook.bundle

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.elmetra.corelab.http.CompletableSchedulersTransformer
import com.elmetra.corelab.http.ProgressSource
import com.elmetra.corelab.utils.DiskCacheUtil
import com.elmetra.corelab.utils.getAppContext
import com.elmetra.corelab.utils.logImportant
import com.elmetra.sports.rnhook.MyReactPackage
import com.elmetra.sports.rnhook.RNRemoteModel
import com.facebook.react.ReactInstanceManager
import com.facebook.react.common.LifecycleState
import com.facebook.react.shell.MainReactPackage
import com.facebook.soloader.SoLoader
import com.swmansion.gesturehandler.react.RNGestureHandlerPackage

import io.reactivex.Completable
import io.reactivex.Single

import java.io.File
import java.util.zip.ZipFile

import okio.Okio

import org.json.JSONObject

/**
 * The LiveData value is one of the STATE_ constants; the constructor is private so instances come
 * from get.
 */
class JSBundleManager private constructor(val path: String) : LiveData<Int>() {

    companion object {
        const val STATE_IDLE = 1
        const val STATE_PREPARING = 2
        const val STATE_FAILED = 3
        const val STATE_READY = 4

        /**
         * One manager per path, so state and the built instance manager are shared by every caller
         * using that path.
         */
        private val CACHE = hashMapOf<String, JSBundleManager>()

        fun get(path: String): JSBundleManager {
            // The map lookup happens outside the lock and the lock is never re-checked, so the
            // manager stored last for a path wins.
            return CACHE[path] ?: synchronized(this) {
                val bundle = JSBundleManager(path)
                CACHE[path] = bundle
                bundle
            }
        }
    }

    private var mRNInstanceManager: ReactInstanceManager? = null
    private val model = RNRemoteModel()
    /**
     * Version 0 with empty md5 and URL until the server response replaces it in
     * checkAndUpdateJSBundleAtFirst.
     */
    private var bundle = BundleInfo(path, 0, "", "")
    private val bundleDownloadProgressObserver = MutableLiveData<Int>()
    private val bundleUnCompressProgressObserver = MutableLiveData<Int>()

    init {
        reset()
    }

    /**
     * Setting value directly needs the main thread, unlike the posted progress resets.
     */
    fun reset() {
        value = STATE_IDLE
        bundleDownloadProgressObserver.postValue(0)
        bundleUnCompressProgressObserver.postValue(0)
    }

    /**
     * Falls back to idle when no value has been set yet.
     */
    val state: Int
        get() = value ?: STATE_IDLE

    /**
     * Only available once the bundle is ready; the manager is built on first access.
     */
    fun getRNInstanceManager(): ReactInstanceManager? {
        // Before ready, the bundle file may not exist, so no manager is built.
        if (value != STATE_READY) return null
        return mRNInstanceManager ?: synchronized(this) {
            logImportant("RN加载路径：${bundle.localPath}")
            SoLoader.init(getAppContext(), false)
            ReactInstanceManager.builder()
                .setApplication(getAppContext() as Application)
                .setJSBundleFile(bundle.localPath)
                .setJSMainModulePath("index") // 模块名字
                .addPackage(MainReactPackage())
                .addPackage(MyReactPackage())
                .addPackage(RNGestureHandlerPackage())
                .setUseDeveloperSupport(false)
                .setInitialLifecycleState(LifecycleState.BEFORE_CREATE)
                .build()
                .also {
                    mRNInstanceManager = it
                    logImportant("RN manager created")
                }
        }
    }

    fun createReactContextInBackground() {
        logImportant("尝试预加载")
        // Starts context creation only when a manager exists and has not already begun, avoiding a
        // second start.
        if (getRNInstanceManager()?.hasStartedCreatingInitialContext() == false) {
            getRNInstanceManager()?.createReactContextInBackground()
        }
    }

    fun checkAndUpdateJSBundleAtFirst(): Completable {
        // Preparing, ready and failed all complete immediately, so a failed path stays failed
        // until reset is called.
        if (value != STATE_IDLE) {
            return Completable.complete()
        }
        return getServerJSBundle()
            .doOnSubscribe { postValue(STATE_PREPARING) }
            .flatMapCompletable {
                // From here on every path, MD5 check and download uses the server's values; for
                // version 3 the target is JSBundle/path/v3.bundle.
                bundle = it
                return@flatMapCompletable if (isBundleExists()) {
                    Completable.complete()
                } else requestBundle()
            }
            .doFinally {
                // Runs on success, error or disposal, so the final state always comes from the
                // file on disk rather than from the stream's outcome.
                if (isBundleExists()) {
                    logImportant("RN 准备就绪")
                    postValue(STATE_READY)
                } else {
                    postValue(STATE_FAILED)
                }
            }
            .compose(CompletableSchedulersTransformer())
    }

    private fun getServerJSBundle(): Single<BundleInfo> {
        return model.get(
            "/smart_club/app/common/get_react_native",
            hashMapOf("rn_path" to path)
        ).map {
            val json = JSONObject(it)
            // Missing fields give version 0 and empty strings, which still produce a usable
            // BundleInfo.
            val version = json.optInt("version", 0)
            val fileUrl = json.optString("file_url") ?: ""
            val md5 = json.optString("md5") ?: ""
            BundleInfo(path, version, md5, fileUrl)
        }
    }

    private fun isBundleExists(): Boolean {
        return File(bundle.localPath).exists()
    }

    /**
     * Any error while hashing the zip, such as a missing file, counts as needing a download.
     */
    private fun shouldDownloadBundle(): Boolean {
        return kotlin.runCatching {
            val localMd5 = DiskCacheUtil.getFileMD5(bundle.localZipPath)
            // An empty hash or a mismatch with the server MD5 both force a download.
            localMd5.isEmpty() || localMd5 != bundle.md5
        }.getOrDefault(true)
    }

    private fun requestBundle(): Completable {
        // A zip already on disk with a matching MD5 skips the network and is only extracted.
        return if (shouldDownloadBundle())
            updateBundle().andThen(unCompressBundle())
        else
            unCompressBundle()
    }

    private fun updateBundle(): Completable {
        // Clears the bundle's folder before fetching the new zip into it.
        File(bundle.localPath).parentFile.delete()
        // Download progress is capped at 100, so a reported 130 is posted as 100.
        return model.download(bundle.fileUrl, bundle.localZipPath)
            .doOnNext { bundleDownloadProgressObserver.postValue(Math.min(it, 100)) }
            .ignoreElements()
            .compose(CompletableSchedulersTransformer())
    }

    private fun unCompressBundle(): Completable {
        return Completable.create {
            val zipFile = ZipFile(bundle.localZipPath)
            val zipEntryList = zipFile.entries().toList()
            val zip = zipEntryList.firstOrNull()

            // The MD5 is checked again after any download; on mismatch or an empty archive nothing
            // is written, the .bundle stays missing and the final state becomes failed.
            if (!shouldDownloadBundle() && zip != null) {
                val zipTotalSize = zip.size
                val localFileSink = Okio.buffer(Okio.sink(File(bundle.localPath)))
                val zipFileSource = Okio.source(zipFile.getInputStream(zip))
                // Percent is bytes written times 100 over the entry size, so 512 of 2048 bytes
                // posts 25.
                val progressSource =
                    ProgressSource(zipFileSource) { writtenBytesCount ->
                        bundleUnCompressProgressObserver.postValue(
                            (writtenBytesCount * 100 / zipTotalSize).toInt()
                        )
                    }
                localFileSink.writeAll(progressSource)
                localFileSink.flush()
                localFileSink.close()
            }

            // The zip is deleted whether or not extraction happened, so the next check downloads
            // again.
            File(bundle.localZipPath).delete()
            // Completion is skipped if the subscriber has already disposed.
            if (!it.isDisposed) it.onComplete()
        }
            .compose(CompletableSchedulersTransformer())
    }
}
