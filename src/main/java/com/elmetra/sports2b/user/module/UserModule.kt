/*
 * Wraps a remote user service and a local user store in RxJava calls for SMS codes, login, profile
 * updates, account and health queries, logout and mobile binding. Request bodies are hash maps
 * keyed by the server's field names, and every returned stream has a background scheduler set with
 * subscribeOn. Only getUserInfo writes data back: it caches the fetched user in UserProvider, in
 * the "UserConfig" preferences as JSON, and in the local database. No request runs until a caller
 * subscribes.
 */
package com.elmetra.sports2b.user.module

import android.content.Context
import com.elmetra.corelab.http.HttpBodyFun
import com.elmetra.corelab.http.RetryFun
import com.elmetra.corelab.utils.ContextProvider
import com.elmetra.corelab.utils.appContext
import com.elmetra.corelab.utils.toJson
import com.elmetra.sports2b.user.acount.AccountInfo
import com.elmetra.sports2b.user.bean.UserBean
import com.elmetra.sports2b.user.home.HealthBean
import com.elmetra.sports2b.user.service.UserProvider
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class UserModule {

    private val service by lazy { RemoteUserService.get() }
    /**
     * Built on first use, so ContextProvider.context must already be set when a local write first
     * happens.
     */
    private val localService by lazy { LocalUserService(ElmetraDatabase.getInstance(ContextProvider.context).userDao()) }

    /**
     * action defaults to "login"; any other value is sent unchanged.
     */
    fun getSmsCode(phone: String, action: String = "login") = service.getSmsCode(hashMapOf("action" to action, "mobile" to phone)).subscribeOn(Schedulers.io())

    /**
     * When password is null, the map still holds the key with a null value.
     */
    fun login(phone: String, smsCode: String, password: String? = null) = service.login(hashMapOf("mobile" to phone, "verify_code" to smsCode, "password" to password)).subscribeOn(Schedulers.io())

    fun commitProfile(
            teamId: Long?,
            headImage: String?,
            name: String,
            sex: Int?,
            birthday: Long?,
            height: Float?,
            weight: Float?
    ): Completable {
        // Null when UserProvider has no cached user yet, for example before getUserInfo has
        // succeeded.
        val clubId = UserProvider.userBean?.club?.id
        return service.updateProfile(hashMapOf("club_id" to clubId, "team_id" to teamId, "avatar_url" to headImage, "user_name" to name, "birthday" to birthday, "gender" to sex, "height" to height, "weight" to weight)).subscribeOn(Schedulers.io())
    }

    /**
     * Retries through RetryFun and unwraps the body with HttpBodyFun before the caching steps run.
     */
    fun getUserInfo(): Single<UserBean> {
        return service.getUserInfo()
                .retryWhen(RetryFun())
                .map(HttpBodyFun())
                .subscribeOn(Schedulers.newThread())
                .flatMap {
                    // The in-memory user is set first, so it stays updated even if the later
                    // database write fails.
                    UserProvider.userBean = it
                    val editor = appContext.getSharedPreferences("UserConfig", Context.MODE_PRIVATE).edit()
                    editor.putString("currentUser", it.toJson())
                    // apply writes asynchronously without blocking this thread.
                    editor.apply()
                    // 保存用户信息到本地数据库
                    localService.deleteUsers()
                            .andThen(localService.insertUser(it))
                            .andThen(Single.just(it))
                            .subscribeOn(Schedulers.io())
                }
    }

    /**
     * Unlike the commands below, these two queries retry on failure.
     */
    fun getAccountInfo(): Single<AccountInfo> {
        return service.getAccountInfo()
                .retryWhen(RetryFun())
                .map(HttpBodyFun())
                .subscribeOn(Schedulers.io())
    }

    fun getUserHealthInfo(): Single<HealthBean> {
        return service.getUserHealthInfo()
                .retryWhen(RetryFun())
                .map(HttpBodyFun())
                .subscribeOn(Schedulers.io())
    }

    fun logout(): Completable {
        return service.logout()
                .subscribeOn(Schedulers.io())
    }

    fun bindMobile(mobile: String, smsCode: String): Completable {
        return service.bindMobile(hashMapOf("mobile" to mobile, "verify_code" to smsCode))
                .subscribeOn(Schedulers.io())
    }

    fun loginByPassword(account: String, password: String): Completable {
        return service.loginByPassword(hashMapOf("account" to account, "password" to password))
                .subscribeOn(Schedulers.io())
    }

    fun checkSmsCode(mobile: String, smsCode: String): Completable {
        return service.checkSmsCode(hashMapOf("mobile" to mobile, "verify_code" to smsCode))
            .subscribeOn(Schedulers.io())
    }

}
