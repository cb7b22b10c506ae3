/*
 * Backs the team-joining screen for one club. loadTeam fetches one level of the club structure
 * and, as a side effect, posts whether the close button shows. joinTeam joins the team, then
 * refreshes user info. Both return streams that deliver on the main thread and start only when
 * callers subscribe.
 */
package com.elmetra.sports2b.user.club.team

import androidx.lifecycle.MutableLiveData
import com.elmetra.corelab.mvvm.DisposableViewModel
import com.elmetra.sports2b.user.ClubStructureBean
import com.elmetra.sports2b.user.bean.TeamBean
import com.elmetra.sports2b.user.module.ClubModel
import com.elmetra.sports2b.user.module.UserModule
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

class JoinTeamViewModel(private val clubId: Long) : DisposableViewModel() {

    private val clubModule = ClubModel()
    private val userModel = UserModule()

    var selectedTeam: TeamBean? = null

    val showCloseBtn = MutableLiveData<Boolean>()

    fun loadTeam(parentId: Long = 0L): Single<ClubStructureBean> {
        // A parentId of 0 means the top level, where the close button is hidden; any nested level
        // shows it.
        showCloseBtn.postValue(parentId != 0L)
        return clubModule.getClubStructure(clubId, parentId)
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun joinTeam(teamId: Long): Completable {
        return clubModule.joinTeam(clubId, teamId)
            .andThen(userModel.getUserInfo())
            .observeOn(AndroidSchedulers.mainThread())
            .ignoreElement()
    }
}
