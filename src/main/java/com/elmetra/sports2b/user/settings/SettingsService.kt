/*
 * Declares the Retrofit endpoints for the user's reminder configuration and the club admin list.
 * The reads return the full Response so that callers can unwrap the body. The update posts a map
 * as the JSON body.
 */
package com.elmetra.sports2b.user.settings

import com.elmetra.corelab.ListResponse
import com.elmetra.sports2b.user.settings.feedback.ClubManagerBean
import com.elmetra.sports2b.user.settings.notification.NotificationSettingsBean
import io.reactivex.Completable
import io.reactivex.Single
import java.util.HashMap
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface SettingsService {

    @GET("/smart_club/app/user/remind_config")
    fun getNotificationSettings(): Single<Response<NotificationSettingsBean>>

    @GET("/smart_club/app/club/admin/list")
    fun getClubManagers(): Single<Response<ListResponse<ClubManagerBean>>>

    /**
     * The map's keys become top-level JSON fields, and a null value is allowed by the Any? type.
     */
    @POST("/smart_club/app/user/remind_config/update")
    fun commitNotificationSettings(@Body body: HashMap<String,Any?>): Completable
}
