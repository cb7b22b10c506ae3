/*
 * Shows the current user's club logo, club name and team path after joining a team, then leads on
 * to the profile screen. All three values are read once from UserProvider.userBean when the view
 * is built. The next button starts ProfileActivity for result, and this screen closes itself only
 * when that screen returns RESULT_OK. The companion open() builds the intent for callers.
 */
package com.elmetra.sports2b.user.club

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.elmetra.corelab.mvvm.BaseActivity
import com.elmetra.corelab.utils.dp2pxF
import com.elmetra.corelab.utils.displayRound
import com.elmetra.corelab.utils.open as openContext
import com.elmetra.corelab.utils.singleClick
import com.elmetra.sports2b.user.R
import com.elmetra.sports2b.user.profile.ProfileActivity
import com.elmetra.sports2b.user.service.UserProvider
import kotlinx.android.synthetic.main.activity_after_join_team.*

class AfterJoinTeamActivity : BaseActivity() {

    override fun statusBarDarkFont() = false

    override fun getLayoutId() = R.layout.activity_after_join_team

    override fun initView() {
        titleBar.apply {
            setNavigationIcon(R.drawable.icon_left_arrow)
            setNavigationOnClickListener { onBackPressed() }
        }
        // Passes an empty URL when the user, club or logo URL is null, together with the default
        // logo drawable and a 10 dp value converted to pixels.
        imgLogo.displayRound(UserProvider.userBean?.club?.logoUrl ?: "", 10.dp2pxF(), getDrawable(R.drawable.icon_logo_default))
        txtClubName.text = UserProvider.userBean?.club?.name
        // Every '/' becomes '>', so "A/B/C" shows as "A>B>C".
        txtTeamFullName.text = UserProvider.userBean?.team?.fullName?.replace('/','>')
        txtNext.singleClick {
            startActivityForResult(Intent(this, ProfileActivity::class.java), 1)
        }
    }

    override fun initData() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code is not checked, so any non-OK result, such as backing out of the
        // profile screen, keeps this screen open.
        if (resultCode != Activity.RESULT_OK) return
        onBackPressed()
    }

    companion object {
        fun open(context: Context) {
            context.openContext(Intent(context, AfterJoinTeamActivity::class.java))
        }
    }

}
