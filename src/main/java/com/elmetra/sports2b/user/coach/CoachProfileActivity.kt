/*
 * Shows a coach's avatar, name and description, all read from UserProvider in initView, and lets
 * the user open a chat with that coach. The companion open launches the screen from any Context.
 * The two overrides supply the layout and turn off the dark status-bar font, and initView then
 * looks up each view by id and fills it.
 */
package com.elmetra.sports2b.user.coach

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.elmetra.corelab.mvvm.BaseActivity
import com.elmetra.corelab.provider.UserProvider
import com.elmetra.corelab.utils.displayCircle
import com.elmetra.corelab.utils.open
import com.elmetra.corelab.utils.singleClick
import com.elmetra.corelab.view.CommonShapeButton
import com.elmetra.sports2b.user.R

class CoachProfileActivity : BaseActivity() {
    companion object {
        fun open(context: Context): Unit = context.open(Intent(context, CoachProfileActivity::class.java))
    }

    override fun getLayoutId(): Int = R.layout.activity_coach_profile
    override fun statusBarDarkFont() = false

    override fun initView() {
        findViewById<Toolbar>(R.id.titleBar).apply {
            setNavigationIcon(R.drawable.icon_left_arrow)
            // The toolbar's back arrow behaves the same as the system back key.
            setNavigationOnClickListener { onBackPressed() }
        }

        // The avatar from UserProvider.coachAvatar is drawn as a circle, with the color resource
        // and default drawable passed through to displayCircle.
        findViewById<ImageView>(R.id.imgCoachAvatar).apply {
            displayCircle(
                UserProvider.coachAvatar,
                2,
                ContextCompat.getColor(this@CoachProfileActivity, R.color.rgb00bc71),
                getDrawable(R.drawable.icon_avatar_default)
            )
        }

        findViewById<TextView>(R.id.txtCoachName).apply {
            text = UserProvider.coachName
        }

        findViewById<TextView>(R.id.txtCoachDesc).apply {
            text = UserProvider.coachDescription
        }

        findViewById<CommonShapeButton>(R.id.btnSendMsg).apply {
            // singleClick wraps the handler, and the chat route receives the coach id as peer, the
            // coach name, and a type of 1 in its bundle.
            singleClick {
                open(
                    "/im/activity/chat",
                    bundleOf("peer" to UserProvider.coachId, "name" to UserProvider.coachName, "type" to 1)
                )
            }
        }
    }

    override fun initData() {
    }
}
