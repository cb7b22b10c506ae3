/*
 * Sends the coach's name and avatar URL to the profile endpoint as a map keyed avatar_url and
 * user_name, subscribed on the io scheduler.
 */
package com.elmetra.coach.user.update

import com.elmetra.coach.user.CoachUserService
import com.elmetra.corelab.http.RetrofitFactory
import com.elmetra.corelab.mvvm.BaseModel
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

class UpdateProfileModel : BaseModel() {
    private val service = RetrofitFactory.create(CoachUserService::class.java)
    fun updateCoachProfile(name: String, avatar: String?): Completable {
        // A null avatar stays in the map as a null value.
        val map = hashMapOf<String, Any?>(
            Pair("avatar_url", avatar), Pair("user_name", name))
        return service.updateProfile(map).subscribeOn(Schedulers.io())
    }
}
