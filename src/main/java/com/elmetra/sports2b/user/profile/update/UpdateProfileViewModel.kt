/*
 * Edits the user's profile and lets the user change club and team on top of the fields the parent
 * view model handles. initData loads the user through the parent, posts its club and team to
 * LiveData and keeps the loaded team as oldTeam. teamName turns each team value into fixed-size
 * styled text. commit checks that both a club and a team are selected, then sends the profile and
 * reloads the user. Both results are delivered on the Android main thread.
 */
package com.elmetra.sports2b.user.profile.update

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.elmetra.corelab.utils.ContextProvider
import com.elmetra.sports2b.user.R
import com.elmetra.sports2b.user.bean.ClubBean
import com.elmetra.sports2b.user.bean.TeamBean
import com.elmetra.sports2b.user.bean.UserBean
import com.elmetra.sports2b.user.module.UserModule
import com.elmetra.sports2b.user.profile.ProfileViewModel
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

class UpdateProfileViewModel : ProfileViewModel() {

    private val model = UserModule()

    val club = MutableLiveData<ClubBean>()

    val team = MutableLiveData<TeamBean>()

    /**
     * Recomputed whenever team changes, and the result is an immutable SpannedString, so observers
     * never share the mutable builder.
     */
    val teamName: LiveData<CharSequence> = team.map { team ->
        SpannableStringBuilder().apply {
            // The true flag makes 12 a size in density-independent pixels rather than raw pixels.
            val span: AbsoluteSizeSpan = AbsoluteSizeSpan(12, true)
            // The builder starts empty, so spanStart is 0 and the span covers the whole full name.
            val spanStart = length
            append(team?.fullName)
            setSpan(span, spanStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }.let { SpannedString(it) }
    }

    /**
     * Kept separately from team so commit can tell whether the selection changed after loading.
     */
    private var oldTeam: TeamBean? = null

    override fun initData(): Single<UserBean> {
        // postValue is used because doOnSuccess may run before the observeOn switch, on a
        // background thread.
        return super.initData().doOnSuccess {
            club.postValue(it.club)
            team.postValue(it.team)
            oldTeam = it.team
        }.observeOn(AndroidSchedulers.mainThread())
    }

    override fun commit(): Single<UserBean> {
        // These locals shadow the LiveData fields, so the null check below also smart-casts them.
        val club = club.value
        val team = team.value

        if (club == null || team == null) {
            messageOnError.postValue(ContextProvider.context.getString(R.string.error_typing_team))
            // The caller receives an IllegalStateException only after the user-facing message has
            // been posted, and nothing is sent to the server.
            return Single.error(IllegalStateException())
        }

        // The team id is only sent when it differs from the one loaded initially
        return model.commitProfile(if (oldTeam?.id == team.id) null else team.id,
                                   avatar.value,
                                   name.value ?: "",
                                   gender.value,
                                   birthday.value,
                                   height.value,
                                   weight.value)
            .andThen(model.getUserInfo())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
