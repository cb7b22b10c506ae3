/*
 * Holds the chat peer's id and compares it with UserProvider.coachId on each click.
 */
package com.elmetra.sports2b.tim.chat

import android.view.View
import com.elmetra.corelab.provider.UserProvider
import com.elmetra.sports2b.user.coach.CoachProfileActivity

/**
 * Click on the toolbar's "查看资料" action of a chat: when the peer is the current user's coach the
 * coach profile is opened.
 */
class ActionClickListener(private val peer: String, private val activity: ChatActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // For any other peer the click does nothing.
        if (peer == UserProvider.coachId) {
            CoachProfileActivity.open(activity)
        }
    }
}
