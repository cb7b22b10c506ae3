/*
 * Runs the app version check, stores its result for a later download, and records through
 * ConfigCache whether this version is being seen for the first time.
 */
package com.elmetra.corelab.version

import com.elmetra.corelab.config.AppVersionBean
import com.elmetra.corelab.config.ConfigCache
import com.elmetra.corelab.config.ConfigModel
import com.elmetra.corelab.mvvm.DisposableViewModel
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File

class VersionViewModel : DisposableViewModel() {

    val model = ConfigModel()
    private var appVersionBean:AppVersionBean? =null
    private var firstTime = false
    fun isFirstTime(): Boolean {
        return firstTime
    }

    fun checkAppVersion(): Single<AppVersionBean> {
        // Runs once for each subscription: state above 1 saves the version, state 0 clears the
        // cached APK info, and state 1 changes nothing.
        return model.checkAppVersion().doOnSuccess {
            appVersionBean = it
            when {
                it.state > 1 -> {
                    ConfigCache.saveApkVersion(it)
                    if (ConfigCache.isFirstTimeApkVersion()) {
                        // firstTime is only ever set to true here and is never reset.
                        firstTime = true
                        ConfigCache.saveShouldShowApkNotice(true)
                    }
                }
                it.state == 0 -> {
                    ConfigCache.clearApk()
                }
            }
        }
    }

    fun downloadApk(progress: (Int) -> Unit): Single<File> {
        // If no check has succeeded yet, this returns an error Single; otherwise download results
        // are delivered on the main thread.
        return appVersionBean?.run {
            model.downloadApk(this, progress = progress).observeOn(AndroidSchedulers.mainThread())
        } ?: Single.error(IllegalStateException("版本信息异常！"))
    }

}
