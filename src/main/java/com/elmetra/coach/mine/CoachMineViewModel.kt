/*
 * Turns the user-info request into a Completable that drops the fetched value and signals
 * completion or error on the main thread, where the fragment touches views.
 */
package com.elmetra.coach.mine

import com.elmetra.corelab.mvvm.DisposableViewModel
import com.elmetra.sports2b.user.module.UserModule
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers

class CoachMineViewModel : DisposableViewModel() {

    private val userModel = UserModule()

    fun refreshUserInfo(): Completable = userModel
            .getUserInfo()
            .ignoreElement()
            .observeOn(AndroidSchedulers.mainThread())
}
