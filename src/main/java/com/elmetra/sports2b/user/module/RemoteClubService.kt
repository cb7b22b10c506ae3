/*
 * Retrofit declaration of the club endpoints, with parameters passed as untyped maps, sent either
 * as the request body or as query parameters. The Completable endpoints report only success or
 * failure. getClubStructure keeps the whole Response so the caller can unwrap it, and
 * getClubIdByClipData returns the raw body for manual parsing.
 */
package com.elmetra.sports2b.user.module

import com.elmetra.corelab.http.RetrofitFactory
import com.elmetra.sports2b.user.ClubStructureBean

import io.reactivex.Completable
import io.reactivex.Single

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface RemoteClubService {
    /**
     * 提交俱乐部信息
     */
    @POST("/smart_club/app/club/apply")
    fun commitClubInfo(@Body body: HashMap<String, Any?>): Completable

    /**
     * 获取俱乐部结构
     */
    @GET("/smart_club/app/team/list")
    fun getClubStructure(@QueryMap body: HashMap<String, Any?>): Single<Response<ClubStructureBean>>

    /**
     * 加入团队
     */
    @POST("/smart_club/app/team/join")
    fun joinTeam(@Body body: HashMap<String, Any?>): Completable

    /**
     * 获取俱乐部id和名字
     */
    @POST("/smart_club/app/club/check_shibboleth")
    fun getClubIdByClipData(@Body body: HashMap<String, Any?>): Single<ResponseBody>

    companion object {
        var service: RemoteClubService? = null

        // Builds the proxy through RetrofitFactory only while service is null, then returns the
        // cached one.
        fun get(): RemoteClubService {
            if (service == null)
                service = RetrofitFactory.create(RemoteClubService::class.java)
            return service!!
        }
    }
}
