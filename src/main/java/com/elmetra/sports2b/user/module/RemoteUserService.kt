/*
 * Retrofit declaration of the authentication and user endpoints: requesting and checking SMS
 * codes, code and password login, logout, profile update, mobile binding, and reads of the user,
 * health and account info. Write calls send a string-keyed map as the body and return Completable.
 * Read calls return the whole Response so callers can check the status before taking the body.
 */
package com.elmetra.sports2b.user.module

import com.elmetra.corelab.http.RetrofitFactory
import com.elmetra.sports2b.user.acount.AccountInfo
import com.elmetra.sports2b.user.bean.UserBean
import com.elmetra.sports2b.user.home.HealthBean

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface RemoteUserService {

    /**
     * 请求获取验证码
     */
    @POST("/smart_club/app/auth/request_sms_code")
    fun getSmsCode(@Body body: HashMap<String, Any?>): Completable

    /**
     * 校验验证码是否正确
     */
    @POST("/smart_club/app/auth/check_sms_code")
    fun checkSmsCode(@Body body: HashMap<String, Any?>): Completable

    /**
     * 登出
     */
    @POST("/smart_club/app/user/logout")
    fun logout(): Completable

    /**
     * 登录
     */
    @POST("/smart_club/app/auth/login")
    fun login(@Body body: HashMap<String, Any?>): Completable

    /**
     * 帐号登录
     */
    @POST("/smart_club/app/auth/login_by_account")
    fun loginByPassword(@Body body: HashMap<String, Any?>): Completable

    /**
     * 获取当前用户信息
     */
    @GET("/smart_club/app/user/info")
    fun getUserInfo(): Single<Response<UserBean>>

    /**
     * 完善的个人信息
     */
    @POST("/smart_club/app/user/update")
    fun updateProfile(@Body body: HashMap<String, Any?>): Completable

    /**
     * 获取用户健康信息
     */
    @GET("/smart_club/app/user/detail")
    fun getUserHealthInfo(): Single<Response<HealthBean>>

    /**
     * 获取账户信息
     */
    @GET("/smart_club/app/user/account_info")
    fun getAccountInfo(): Single<Response<AccountInfo>>

    /**
     * 绑定手机号接口
     */
    @POST("/smart_club/app/user/bind_mobile")
    fun bindMobile(@Body body: HashMap<String, Any?>): Completable

    companion object {
        /**
         * Public and mutable; get() creates the proxy only while this is null, so any value
         * assigned here is what later get() calls return.
         */
        var service: RemoteUserService? = null

        fun get(): RemoteUserService {
            if (service == null)
                service = RetrofitFactory.create(RemoteUserService::class.java)
            return service!!
        }
    }
}
