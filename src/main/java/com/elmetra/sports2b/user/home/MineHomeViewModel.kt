/*
 * Loads the club config and then the user's health info in sequence. The config is kept on the
 * view model as a side effect, and results are delivered on the main thread.
 */
package com.elmetra.sports2b.user.home

import com.elmetra.corelab.config.ClubConfig
import com.elmetra.corelab.config.ConfigModel
import com.elmetra.corelab.mvvm.DisposableViewModel
import com.elmetra.sports2b.user.module.UserModule
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

class MineHomeViewModel : DisposableViewModel() {

    private val model = UserModule()

    /**
     * Stays null until the config request inside getHealthInfo succeeds, and only that chain
     * writes it.
     */
    var clubConfig: ClubConfig? = null
        private set

    /**
     * 获取健康数据
     */
    fun getHealthInfo(): Single<HealthBean> = ConfigModel().getClubConfig()
        .doOnSuccess { clubConfig = it }.flatMap { model.getUserHealthInfo() }
        .observeOn(AndroidSchedulers.mainThread())
}
