/*
 * Supports the club-info submission flow: it sends the club name and contact, reads clipboard text
 * through the club model, and logs out. isAlreadyCommit is loaded from the "UserConfig"
 * preferences once, when the view model is created. Its private setter writes the value back, and
 * only a completed commitClubInfo sets it. Every returned stream delivers on the main thread.
 */
package com.elmetra.sports2b.user.club

import android.content.Context.MODE_PRIVATE

import androidx.core.content.edit

import com.elmetra.corelab.mvvm.DisposableViewModel
import com.elmetra.corelab.utils.appContext
import com.elmetra.sports2b.user.module.ClubModel
import com.elmetra.sports2b.user.module.UserModule
import com.elmetra.sports2b.user.service.UserProvider

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

class CommitClubInfoViewModel : DisposableViewModel() {
    private val clubModule = ClubModel()

    /**
     * 该用户是否已提交审核资料
     */
    var isAlreadyCommit: Boolean = appContext.getSharedPreferences("UserConfig",
        MODE_PRIVATE).getBoolean("isAlreadyCommit", false)
        private set(value) {
            field = value
            // With its default arguments, core-ktx edit saves the value through apply, which does
            // not block.
            appContext.getSharedPreferences("UserConfig", MODE_PRIVATE).edit {
                putBoolean("isAlreadyCommit", value)
            }
        }

    /**
     * 提交机构和联系人信息
     */
    fun commitClubInfo(clubName: String, contact: String): Completable {
        // doOnComplete comes after observeOn, so the flag is set on the main thread and only on
        // success. An error leaves it unchanged.
        return clubModule.commitClubInfo(clubName, contact)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                isAlreadyCommit = true
            }
    }

    fun getClubIdByClipData(clipText: String): Single<Pair<Int, String>> = clubModule.getClubIdByClipData(clipText).observeOn(AndroidSchedulers.mainThread())

    fun logout(): Completable {
        // Each step swallows its errors, so a failed server logout still runs the local
        // UserProvider logout, and the caller never sees an error.
        return UserModule().logout()
                .onErrorComplete()
                .andThen(UserProvider.logout())
                .onErrorComplete()
                .observeOn(AndroidSchedulers.mainThread())
    }
}
