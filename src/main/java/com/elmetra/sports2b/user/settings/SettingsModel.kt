/*
 * Wraps SettingsService calls for reminder settings and club managers into Rx types that run on
 * the IO scheduler. The two reads retry through RetryFun and unwrap the Retrofit Response with
 * HttpBodyFun. The commit is passed through unchanged.
 */
package com.elmetra.sports2b.user.settings

import com.elmetra.corelab.http.HttpBodyFun
import com.elmetra.corelab.http.RetrofitFactory
import com.elmetra.corelab.http.RetryFun
import com.elmetra.sports2b.user.settings.feedback.ClubManagerBean
import com.elmetra.sports2b.user.settings.notification.NotificationSettingsBean
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class SettingsModel {

    private val service = RetrofitFactory.create(SettingsService::class.java)

    fun getNotifySettings(): Single<NotificationSettingsBean> {
        return service.getNotificationSettings()
                .retryWhen(RetryFun())
                .map(HttpBodyFun())
                .subscribeOn(Schedulers.io())
    }

    fun commitNotifySettings(enable: Boolean, time: String): Completable {
        // The two keys must match the server's field names, and time is sent as given without
        // checks.
        return service.commitNotificationSettings(hashMapOf("enable_remind" to enable, "remind_time" to time))
                .subscribeOn(Schedulers.io())
    }

    fun getClubManagers(): Single<List<ClubManagerBean>> {
        // A list response whose data is null becomes an empty list, so subscribers never receive
        // null.
        return service.getClubManagers()
                .retryWhen(RetryFun())
                .map(HttpBodyFun())
                .map { it.data ?: emptyList() }
                .subscribeOn(Schedulers.io())
    }
}
