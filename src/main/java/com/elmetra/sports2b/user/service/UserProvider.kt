/*
 * A process-wide singleton that answers user queries for other modules from one cached UserBean.
 * On first access the cache is filled from a JSON string stored under currentUser in the
 * UserConfig preferences. The router entry point hands out this same object. Each getter reads the
 * cache and falls back to an empty string, 0 or null when there is no user or the field is
 * missing. logout deletes the local user rows, then clears every cached copy of the user and opens
 * the login screen. syncServerUserInfo only reports whether the fetch of user info succeeded.
 */
package com.elmetra.sports2b.user.service

import android.content.Context
import android.content.Intent
import androidx.core.content.edit
import com.bradetro.xrouter.XRouterParams
import com.bradetro.xrouter.XRouterResult
import com.elmetra.corelab.provider.IUserProvider
import com.elmetra.corelab.utils.AuthorizationCache
import com.elmetra.corelab.utils.ContextProvider
import com.elmetra.corelab.utils.getAppContext
import com.elmetra.corelab.utils.open
import com.elmetra.corelab.utils.toObject
import com.elmetra.sports2b.user.bean.UserBean
import com.elmetra.sports2b.user.module.ElmetraDatabase
import com.elmetra.sports2b.user.module.LocalUserService
import com.elmetra.sports2b.user.module.UserModule
import com.elmetra.sports2b.user.login.LoginActivity
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object UserProvider : IUserProvider() {

    var userBean: UserBean? = null

    /**
     * Runs once, when the object is first touched. takeIf turns the empty default, and the empty
     * value written by logout, into null, so toObject is only called on a stored string.
     */
    init {
        userBean = getAppContext().getSharedPreferences("UserConfig", Context.MODE_PRIVATE)
            ?.getString("currentUser", "")
            ?.takeIf { it.isNotEmpty() }
            ?.toObject(UserBean::class.java)
    }

    @JvmStatic
    fun getUserProvider(context: Context, params: XRouterParams?): XRouterResult {
        return XRouterResult.Builder().obj(this).build()
    }

    override val userId: String get() {
        return userBean?.userId ?: ""
    }

    override val username: String get() {
        return userBean?.name ?: ""
    }

    override val userAvatarUrl: String get() {
        return userBean?.avatarUrl ?: ""
    }

    override val mobile: String get() {
        return userBean?.phone ?: ""
    }

    override val birthday: Long? get() {
        return userBean?.birthday
    }

    override val userAge: Int get() {
        return userBean?.getAge() ?: 0
    }

    override val userGender: Int get() {
        return userBean?.gender ?: 0
    }

    override val userWeight: Float get() {
        return userBean?.weight ?: 0.0F
    }

    override val userHeight: Float get() {
        return userBean?.height ?: 0.0F
    }

    override val clubName: String get() {
        return userBean?.club?.name ?: ""
    }

    override val clubShortName: String get() {
        return userBean?.club?.shortName ?: ""
    }

    override val teamId: Long get() {
        return userBean?.team?.id ?: 0L
    }

    override val teamName: String get() {
        return userBean?.team?.name ?: ""
    }

    override val coachId: String get() {
        return userBean?.coach?.id ?: ""
    }

    override val coachName: String get() {
        return userBean?.coach?.userName ?: ""
    }

    override val coachAvatar: String get() {
        return userBean?.coach?.avatarUrl ?: ""
    }

    override val coachBigImage: String get() {
        return userBean?.coach?.bigImage ?: ""
    }

    override val coachDescription: String get() {
        return userBean?.coach?.description ?: ""
    }

    override val stepDataSource: Int get() {
        return userBean?.dataSource ?: 0
    }

    override val memberId: Long get() {
        return userBean?.memberId ?: 0L
    }

    override fun hasClub(): Boolean {
        return userBean?.club != null
    }

    override fun hasTeam(): Boolean {
        return userBean?.team != null
    }

    /**
     * A dataSource of 0 counts as having no source, and so does a missing user, because
     * stepDataSource falls back to 0.
     */
    override fun hasDataSource(): Boolean {
        return stepDataSource != 0
    }

    /**
     * Only role 1 counts as a coach; a missing user yields false.
     */
    override fun isCoach(): Boolean {
        return userBean?.role == 1
    }

    /**
     * deleteUsers is subscribed on the io scheduler, so the database delete stays off the caller's
     * thread.
     */
    override fun logout(): Completable {
        return LocalUserService(ElmetraDatabase.getInstance(ContextProvider.context).userDao())
            .deleteUsers()
            .subscribeOn(Schedulers.io())
            .doFinally {
                // This cleanup runs through doFinally, so it happens whether the delete succeeds,
                // fails or is disposed. Writing an empty string means init restores no user on the
                // next start.
                getAppContext().getSharedPreferences("UserConfig", Context.MODE_PRIVATE)
                    .edit { putString("currentUser", "") }
                userBean = null
                AuthorizationCache.clear()
                val appContext = getAppContext()
                // CLEAR_TASK asks Android to drop the activities already in the task, so Back
                // cannot return to signed-in screens. NO_HISTORY keeps the login screen out of the
                // back stack once the user leaves it.
                appContext.open(Intent(getAppContext(), LoginActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY))
            }
    }

    override fun syncServerUserInfo(): Completable {
        // ignoreElement drops the fetched UserBean, so callers only see completion or the error
        // from getUserInfo.
        return UserModule().getUserInfo()
            .ignoreElement()
            .observeOn(AndroidSchedulers.mainThread())
    }
}
