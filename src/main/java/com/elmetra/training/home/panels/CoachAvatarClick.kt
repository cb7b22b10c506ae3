/*
 * A stateless click listener that sends any clicked view to the coach profile page through the
 * shared open helper.
 */
package com.elmetra.training.home.panels

import android.view.View
import com.elmetra.corelab.utils.USER_COACH_PROFILE
import com.elmetra.corelab.utils.open

/**
 * The coach's avatar opens the coach's profile.
 */
internal object CoachAvatarClick : View.OnClickListener {
    override fun onClick(v: View) {
        open(v.context, USER_COACH_PROFILE)
    }
}
