/*
 * Supplies the launcher's two data streams, both delivered on the Android main thread: user info
 * from UserModule, and club config read from ConfigCache or else fetched through ConfigModel.
 */
package com.elmetra.sports2b

import com.elmetra.corelab.config.ClubConfig
import com.elmetra.corelab.config.ConfigCache
import com.elmetra.corelab.config.ConfigModel
import com.elmetra.corelab.mvvm.DisposableViewModel
import com.elmetra.sports2b.user.bean.UserBean
import com.elmetra.sports2b.user.module.UserModule

import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

class LauncherViewModel : DisposableViewModel() {
    private val model = UserModule()
    val userInfo: Single<UserBean>
        get() = model.getUserInfo().observeOn(AndroidSchedulers.mainThread())
    val clubConfig: Single<ClubConfig>
        get() = Maybe.fromCallable<ClubConfig> {
            ConfigCache.getClubConfig()
        }.switchIfEmpty(ConfigModel().getClubConfig())
                .observeOn(AndroidSchedulers.mainThread())
}
