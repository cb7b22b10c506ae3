/*
 * Declares the Retrofit endpoints for scale binding, member profiles and weighing records. POST
 * calls carry a JSON body, either a map or a ScaleMemberBean, and return Completable. GET calls
 * use query parameters and return Single of a raw Response, leaving status handling to the caller.
 * Paged lists take a cursor parameter, which the Kotlin code names page.
 */
package com.elmetra.devices.scale

import com.elmetra.corelab.ListResponse
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Every path begins with a slash. Retrofit therefore resolves each one against the host of the
 * base URL and drops any path segment the base URL has. Map bodies are serialized from the runtime
 * types of their values.
 */
interface ScaleService {

    /**
     * 秤的绑定
     */
    @POST("/smart_club/app/scales/bind")
    fun bindScale(@Body body: HashMap<String, Any>): Completable


    /**
     * 秤的解绑
     */
    @POST("/smart_club/app/scales/un_bind")
    fun unbindScale(@Body body: HashMap<String, Any>): Completable


    /**
     * 创建成员
     */
    @POST("/smart_club/app/scales/member/create")
    fun createMemberProfile(@Body body: ScaleMemberBean): Completable

    /**
     * 更新成员
     */
    @POST("/smart_club/app/scales/member/update")
    fun updateMemberProfile(@Body body: ScaleMemberBean): Completable

    /**
     * 删除成员
     */
    @POST("/smart_club/app/scales/member/delete")
    fun deleteMember(@Body body: HashMap<String, Any>): Completable

    /**
     * 获取成员列表
     */
    @GET("/smart_club/app/scales/member/list")
    fun getScaleMemberList(): Single<Response<ListResponse<ScaleMemberBean>>>


    /**
     * 根据成员id获取用户称重记录
     */
    @GET("/smart_club/app/scales/member/record")
    fun getMemberScaleRecord(@Query("member_id") memberId: Long): Single<Response<ScaleMemberBeanExt>>


    /**
     * 根据成员id分页获取成员的称重记录
     */
    @GET("/smart_club/app/scales/record/list")
    fun getScaleRecordList(
        @Query("member_id") memberId: Long,
        @Query("cursor") page: Int
    ): Single<Response<ListResponse<MemberWeightRecord>>>


    /**
     * 分页获取秤的未认领记录
     */
    @GET("/smart_club/app/scales/un_claim_record/list")
    fun getUnClaimScaleRecordList(
        @Query("cursor") page: Int
    ): Single<Response<ListResponse<MemberWeightRecord>>>


    /**
     * 根据成员id获取成员体重趋势
     */
    @GET("/smart_club/app/scales/trend_record")
    fun getMemberWeightTrend(@Query("member_id") memberId: Long): Single<Response<ListResponse<MemberWeightRecord>>>


    /**
     * 删除称重记录
     */
    @POST("/smart_club/app/scales/record/delete")
    fun deleteScaleRecord(@Body body: HashMap<String, Any>): Completable


    /**
     * 认领记录
     */
    @POST("/smart_club/app/scales/record/claim")
    fun claimScaleRecord(@Body body: HashMap<String, Any>): Completable
}
