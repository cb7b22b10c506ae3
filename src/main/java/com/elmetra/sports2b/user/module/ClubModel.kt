/*
 * Wraps the RemoteClubService calls for applying for a club, reading the club structure, joining a
 * team and resolving a club from clipboard text. Each call builds its body as a string-keyed map
 * and subscribes on the IO scheduler. Only getClubStructure retries through RetryFun and unwraps
 * the Response with HttpBodyFun; the other calls pass the service result through as it is.
 */
package com.elmetra.sports2b.user.module

import com.elmetra.corelab.http.HttpBodyFun
import com.elmetra.corelab.http.RetryFun
import com.elmetra.corelab.mvvm.BaseModel
import com.elmetra.sports2b.user.ClubStructureBean

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

class ClubModel : BaseModel() {

    /**
     * Taken from the shared RemoteClubService.get instance on first use.
     */
    private val service by lazy {
        RemoteClubService.get()
    }

    fun commitClubInfo(clubName: String, contact: String): Completable {
        return service
            .commitClubInfo(
                hashMapOf(
                    "club_name" to clubName,
                    "user_name" to contact
                )
            )
            .subscribeOn(Schedulers.io())
    }

    fun getClubStructure(clubId: Long, parentId: Long): Single<ClubStructureBean> {
        return service.getClubStructure(
            hashMapOf(
                "club_id" to clubId,
                "parent_id" to parentId
            )
        )
            .retryWhen(RetryFun())
            .map(HttpBodyFun())
            .subscribeOn(Schedulers.io())
    }

    fun joinTeam(clubId: Long, teamId: Long): Completable {
        return service.joinTeam(
            hashMapOf(
                "club_id" to clubId,
                "team_id" to teamId
            )
        ).subscribeOn(Schedulers.io())
    }

    /**
     * 获取俱乐部id和名字
     */
    fun getClubIdByClipData(clipText: String): Single<Pair<Int,String>>{
        return service.getClubIdByClipData(
            hashMapOf(
                "shibboleth" to clipText
            )
        ).map {
            // The body is read once and must be a JSON object with an integer id and a string
            // name; otherwise JSONObject or getInt/getString throw, and the Single ends with that
            // error.
            with(JSONObject(it.string())){
                Pair(getInt("id"), getString("name"))
            }
        }.subscribeOn(Schedulers.io())
    }
}
